package tv.vallerio.sdk.bus

/**
 * Marks the events that travel on the SDK's RxBus.
 */
interface SdkRxEvent
