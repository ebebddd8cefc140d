package app.browser;

public abstract class AttrIds {
    public static final int[] attrIds = {
            R.attr.headerLayout,
            R.attr.itemHorizontalTranslationEnabled,
            R.attr.itemShapeAppearance,
            R.attr.itemShapeAppearanceOverlay,
            R.attr.itemShapeFillColor,
            R.attr.itemShapeInsetBottom,
            R.attr.lineHeight,
            R.attr.shapeAppearance,
            R.attr.shapeAppearanceOverlay
    };
}
