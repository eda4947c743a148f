package ai.telnonix.moment.image.transform

/**
 * A change applied to a loaded image; part of an ImageRequest's cache key.
 */
interface Transformation
