package com.beltetra.francyconverflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

import com.updrv.po.lifecalendar.R;

/**
 * A Gallery whose items turn away, shrink, fade and lose colour the farther they are from the
 * centre. The full effect is reached at actionDistance pixels from the centre; without that
 * attribute the distance is the view's width, or half of it with isNeedDivideTwo. Items come
 * from a CoverFlowAdapter, which wraps each in a FancyCoverFlowItemWrapper with this view's
 * reflection settings.
 */
public class FancyCoverFlow extends Gallery {

    private static final int ACTION_DISTANCE_AUTO = Integer.MAX_VALUE;

    private final Camera transformationCamera = new Camera();
    private int actionDistance;
    private boolean isNeedDivideTwo;
    private int maxRotation;
    /**
     * Where items keep their edge while shrinking: 0 top, 0.5 centre, 1 bottom.
     */
    private float scaleDownGravity;
    private float unselectedAlpha;
    private float unselectedSaturation;
    private float unselectedScale;

    private boolean reflectionEnabled = false;
    private float reflectionRatio = 0.4f;
    private int reflectionGap = 20;

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FancyCoverFlow);
        actionDistance = a.getInteger(R.styleable.FancyCoverFlow_actionDistance, ACTION_DISTANCE_AUTO);
        isNeedDivideTwo = a.getBoolean(R.styleable.FancyCoverFlow_isNeedDivideTwo, false);
        maxRotation = a.getInteger(R.styleable.FancyCoverFlow_maxRotation, 75);
        scaleDownGravity = a.getFloat(R.styleable.FancyCoverFlow_scaleDownGravity, 1.0f);
        unselectedAlpha = a.getFloat(R.styleable.FancyCoverFlow_unselectedAlpha, 0.3f);
        unselectedSaturation = a.getFloat(R.styleable.FancyCoverFlow_unselectedSaturation, 0.0f);
        unselectedScale = a.getFloat(R.styleable.FancyCoverFlow_unselectedScale, 0.75f);
        a.recycle();
    }

    public boolean isReflectionEnabled() {
        return reflectionEnabled;
    }

    public float getReflectionRatio() {
        return reflectionRatio;
    }

    public int getReflectionGap() {
        return reflectionGap;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int distance = actionDistance;
        if (distance == ACTION_DISTANCE_AUTO) {
            distance = isNeedDivideTwo ? getWidth() / 2 : getWidth();
        }
        float childCenter = child.getLeft() + child.getWidth() / 2.0f;
        float center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2.0f;
        // -1 .. 1: how far the item is towards the left or right end of the effect
        float effect = distance <= 0 ? 0 : Math.max(-1.0f, Math.min(1.0f, (childCenter - center) / distance));
        float amount = Math.abs(effect);

        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        t.setAlpha(1.0f - (1.0f - unselectedAlpha) * amount);
        if (child instanceof FancyCoverFlowItemWrapper) {
            ((FancyCoverFlowItemWrapper) child).setSaturation(1.0f - (1.0f - unselectedSaturation) * amount);
        }

        Matrix matrix = t.getMatrix();
        int width = child.getWidth();
        int height = child.getHeight();
        if (maxRotation != 0) {
            transformationCamera.save();
            transformationCamera.rotateY(-maxRotation * effect);
            transformationCamera.getMatrix(matrix);
            transformationCamera.restore();
            matrix.preTranslate(-width / 2.0f, -height / 2.0f);
            matrix.postTranslate(width / 2.0f, height / 2.0f);
        }
        float scale = 1.0f - (1.0f - unselectedScale) * amount;
        if (scale != 1.0f) {
            matrix.postScale(scale, scale, width / 2.0f, height * scaleDownGravity);
        }
        return true;
    }
}
