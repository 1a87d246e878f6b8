/*
 * Parses animated property values from a JsonReader into keyframe lists and wraps each list in a
 * typed keyframe container. Every method ends in KeyframeBuilder.parse and varies only three
 * things: the value parser, the scale factor and the final boolean flag. The scale is either 1.0
 * or MathUtils.getScale(), and only createGradient passes true as the flag.
 */
package app.ui;

import java.util.List;

public class AnimatableFactory {

    public static <T> List<Keyframe<T>> createKeyframes(JsonReader reader, float scale, ParseContext context, ValueParser<T> parser) {
        return KeyframeBuilder.parse(reader, context, scale, parser, false);
    }

    /**
     * Same as createKeyframes, but with the scale fixed at 1.0. Position, shape, int, color and
     * line values all go through it.
     */
    public static <T> List<Keyframe<T>> createDefaultKeyframes(JsonReader reader, ParseContext context, ValueParser<T> valueParser) {
        return KeyframeBuilder.parse(reader, context, 1.0F, valueParser, false);
    }

    public static PositionKeyframes createPosition(JsonReader reader, ParseContext context) {
        return new PositionKeyframes(createDefaultKeyframes(reader, context, FloatValueParser.INSTANCE));
    }

    public static ShapeKeyframes createShape(JsonReader reader, ParseContext context) {
        return new ShapeKeyframes(createDefaultKeyframes(reader, context, ShapeValueParser.INSTANCE));
    }

    public static AnimatablePoint createDefaultFloat(JsonReader reader, ParseContext context) {
        return createFloat(reader, context, true);
    }

    /**
     * When scaled is true the factor comes from MathUtils.getScale(), otherwise it is 1.0.
     * createDefaultFloat is the shortcut for scaled=true.
     */
    public static AnimatablePoint createFloat(JsonReader reader, ParseContext context, boolean scaled) {
        return new AnimatablePoint(createKeyframes(reader, scaled ? MathUtils.getScale() : 1.0F, context, FloatParser.INSTANCE));
    }

    public static IntKeyframes createIntKeyframes(JsonReader reader, ParseContext context, int count) {
        // A new IntValue is built from count on each call, unlike the other parsers here, which
        // are shared INSTANCE objects.
        return new IntKeyframes(createDefaultKeyframes(reader, context, new IntValue(count)));
    }

    public static ColorKeyframes createColor(JsonReader reader, ParseContext context) {
        return new ColorKeyframes(createDefaultKeyframes(reader, context, ColorParser.INSTANCE));
    }

    public static GradientKeyframes createGradient(JsonReader reader, ParseContext context) {
        // Calls KeyframeBuilder.parse directly because it is the only caller passing true as the
        // last argument. It also applies MathUtils.getScale().
        return new GradientKeyframes(KeyframeBuilder.parse(reader, context, MathUtils.getScale(), GradientParser.INSTANCE, true));
    }

    public static LineKeyframes createLine(JsonReader reader, ParseContext context) {
        return new LineKeyframes(createDefaultKeyframes(reader, context, LineParser.INSTANCE));
    }

    public static TextKeyframes createText(JsonReader reader, ParseContext context) {
        // Text keyframes use the MathUtils.getScale() factor through createKeyframes, so the last
        // flag stays false.
        return new TextKeyframes(createKeyframes(reader, MathUtils.getScale(), context, TextParser.INSTANCE));
    }
}
