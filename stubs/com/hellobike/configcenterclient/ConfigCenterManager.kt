// Stand-in for the remote config center client: namespaces of values held in memory.
package com.hellobike.configcenterclient

class ConfigCenterManager {
    private val namespaces = HashMap<String, ConfigNamespace>()

    fun getNamespace(name: String): ConfigNamespace = namespaces.getOrPut(name) { ConfigNamespace() }

    companion object {
        val instance = ConfigCenterManager()
    }
}

/** Stand-in for one namespace of the remote config server; put is how a value arrives from it. */
class ConfigNamespace {
    private val values = HashMap<String, String>()

    fun getString(key: String, defaultValue: String): String = values[key] ?: defaultValue

    fun put(key: String, value: String) {
        values[key] = value
    }
}
