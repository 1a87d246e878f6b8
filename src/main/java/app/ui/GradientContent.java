/*
 * Holds a gradient's name, start and end points, kind and hidden flag as public final fields, with
 * getters that return the same references. createContent passes this object, together with the
 * host and layer, into a new GradientFillContent. Each call therefore yields a separate drawing
 * object built from one shared description.
 */
package app.ui;

public class GradientContent implements ContentSource {
    public final String name;
    public final AnimatablePoint startPoint;
    public final AnimatablePoint endPoint;
    public final GradientKind gradientType;
    public final boolean hidden;

    public GradientContent(String name, AnimatablePoint startPoint, AnimatablePoint endPoint, GradientKind gradiantType, boolean hidden) {
        this.name = name;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.gradientType = gradiantType;
        this.hidden = hidden;
    }

    @Override
    public Content createContent(AnimationHost animationHost, BaseLayer layer) {
        return new GradientFillContent(animationHost, layer, this);
    }

    public AnimatablePoint getStartPoint() {
        return this.startPoint;
    }

    public String getName() {
        return this.name;
    }

    public AnimatablePoint getEndPoint() {
        return this.endPoint;
    }

    public GradientKind getGradientType() {
        return this.gradientType;
    }

    public boolean isHidden() {
        return this.hidden;
    }

}
