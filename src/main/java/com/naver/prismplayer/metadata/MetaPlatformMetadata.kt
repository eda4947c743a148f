/*
 * Wraps a MetaComponent as Metadata. The type string comes from the component type, and the data
 * is the component's JSON form, both set once at construction.
 */
package com.naver.prismplayer.metadata

data class MetaPlatformMetadata(
        val component: MetaComponent
) : Metadata {

    override val type: String = "com.naver.prismplayer.metadata.${component.componentType}"

    override val data: Any = component.toJson()

    val componentType
        get() = component.componentType

    fun isEmpty() = component.events.isEmpty()

    val events
        get() = component.events
}
