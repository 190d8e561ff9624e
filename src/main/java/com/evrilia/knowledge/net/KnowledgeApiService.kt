/*
 * Builds the knowledge interface from the application's shared Retrofit on every call.
 */
package com.evrilia.knowledge.net

import com.evrilia.component.ComponentApplication

object KnowledgeApiService {
    fun getIKnowledgeApiRepository(): IKnowledgeRepository {
        return ComponentApplication.retrofits.create(IKnowledgeRepository::class.java)
    }
}
