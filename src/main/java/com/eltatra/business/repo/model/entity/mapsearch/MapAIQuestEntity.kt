package com.eltatra.business.repo.model.entity.mapsearch

/** The AI questions offered for the map. */
class MapAIQuestEntity(var questions: List<String>? = null)
