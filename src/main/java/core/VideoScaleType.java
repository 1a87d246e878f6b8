package core;

/**
 * How the older players fit the picture; WRAP_CONTENT keeps the video's own aspect.
 */
public enum VideoScaleType {
    DEFAULT, WRAP_CONTENT, MATCH_PARENT
}
