/*
 * Draws an eight-direction picker in a square whose side is the screen width minus two margins.
 * For each item it rotates the canvas 45 degrees about the centre and draws, in top-of-view
 * coordinates, a direction label, a divider chord, a wedge pointing to the centre, the item's
 * title circle and a smaller festival circle. A white centre disc is drawn last. All geometry is
 * fixed in initPaints from the screen width and dp sizes, not from the measured view size.
 * setPositions supplies the items. On a touch-down, each item's own Path is hit-tested; the hit
 * item is marked selected, the others are cleared, the listener is told, and the view redraws.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dh.commonutilslib.ScaleCalculator;
import com.dh.commonutilslib.DimenUtils;
import com.updrv.po.lifecalendar.R;

import java.util.List;

public class ConfirmPositionView extends View {

    /**
     * Indices 0 to 7 run clockwise from north in 45 degree steps, the same order as the labels in
     * drawDirectionText.
     */
    public enum PositionEnum {
        NORTH(0,"正北"),
        NORTHEAST(1,"东北"),
        EAST(2,"正东"),
        SOUTHEAST(3,"东南"),
        SOUTH(4,"正南"),
        SOUTHWEST(5,"西南"),
        WEST(6,"正西"),
        NORTHWEST(7,"西北");

        private int position;
        private String message;
        PositionEnum(int position,String message) {
            this.position = position;
            this.message = message;
        }

        public int getPosition() {
            return position;
        }

        public String getMessage() {
            return message;
        }
    }

    private Paint circlePaint;//填充圆的画笔
    private Paint textPaint;//通用文字画笔
    private Paint boldTextPaint;//加粗文字画笔
    private Paint arrowPaint;//旁边箭头画笔
    private Paint whitePaint;//中心白色画笔
    private Paint linePaint;//分隔线画笔

    private Path path;
    /**
     * Item i is drawn at i * 45 degrees clockwise from the top; while this is null, nothing is
     * drawn and touches hit nothing.
     */
    private List<PositionItem> positions;//位置item

    private float lineWidth;//线宽
    private float padding;//上下间隔
    /**
     * Half-length of each divider chord, set so that the eight chords meet end to end as an
     * octagon.
     */
    private float innerOffset;//内部偏移量
    private float margin;//距左右边缘距离
    /**
     * Equal to the content width, which makes the view square.
     */
    private int contentHeight;//内容高度
    private int screenWidth;//屏幕宽度
    /**
     * Holds the height of a bold glyph, not a width; it serves as the label baseline and as the
     * vertical offset for everything below it.
     */
    private float charWidth;//中文大小

    private OnPositionItemListener listener;

    public ConfirmPositionView(Context context) {
        this(context,null);

    }

    public ConfirmPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints(context);
    }

    private void initPaints(Context context) {
        setClickable(true);

        screenWidth = DimenUtils.getScreenWidth(context);
        margin = DimenUtils.dp2px(getContext(),13);
        lineWidth = DimenUtils.dp2px(context,1);

        // Example: screen 1080 and a 13dp margin at density 3 (39px) give 1080 - 78 = 1002.
        contentHeight = (int) (screenWidth - margin * 2);//内容部分的尺寸大小

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(getResources().getColor(R.color.c_common_red));
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.c_faf2de));
        textPaint.setTextSize(DimenUtils.dp2px(context,15));
        textPaint.setAntiAlias(true);

        arrowPaint = new Paint();
        arrowPaint.setColor(getResources().getColor(R.color.c_common_red));
        arrowPaint.setAntiAlias(true);

        path = new Path();

        boldTextPaint = new Paint();
        boldTextPaint.setAntiAlias(true);
        boldTextPaint.setColor(getResources().getColor(R.color.c_common_red));
        boldTextPaint.setTextSize(DimenUtils.dp2px(context,16));
        boldTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(context.getResources().getColor(R.color.c_common_red));
        linePaint.setStrokeWidth(DimenUtils.dp2px(context,2));

        charWidth = ScaleCalculator.getTextHeight("北",boldTextPaint);//计算文字的高度

        padding = DimenUtils.dp2px(getContext(),6);
        // The distance from the centre to the chord, (W - 2(padding + charWidth) + lineWidth) / 2,
        // times tan 22.5 degrees (sqrt 2 - 1) gives half the width of a 45 degree sector there.
        // Example: W 1002, padding 18, charWidth 42, lineWidth 3 gives 442.5 * 0.4142, about
        // 183.3.
        innerOffset = (float) ((screenWidth - margin * 2 - 2 * (padding + charWidth) + lineWidth) / 2 * (Math.sqrt(2) - 1));
    }

    public void setPositions(List<PositionItem> positions) {
        this.positions = positions;
        invalidate();
    }

    public void setOnPositionItemListener(OnPositionItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * position is the loop index; values outside 0 to 7 draw an empty string. The baseline at
     * charWidth puts the text top at the view's top edge.
     */
    private void drawDirectionText(Canvas canvas,int position,int center) {
        String text = "";
        switch(position) {
            case 0:
                text = "北";
                break;
            case 1:
                text = "东北";
                break;
            case 2:
                text = "东";
                break;
            case 3:
                text = "东南";
                break;
            case 4:
                text = "南";
                break;
            case 5:
                text = "西南";
                break;
            case 6:
                text = "西";
                break;
            case 7:
                text = "西北";
                break;
        }

        canvas.drawText(text,center - ScaleCalculator.getTextWidth(text,boldTextPaint) / 2f,charWidth,boldTextPaint);
    }

    private void drawDividerLine(Canvas canvas,int position,int center) {

        // A horizontal chord just below the label; the canvas rotation turns the eight chords into
        // an octagon.
        canvas.drawLine(center - innerOffset,charWidth + padding,center + innerOffset,charWidth + padding,linePaint);
    }

    /**
     * A triangle from the centre up to two points one arrowHeight below the chord. The points are
     * pulled inward by arrowHeight * (sqrt 2 - 1) plus 1.5 line widths so they stay inside the
     * sector's edges. It is filled in cream, then outlined in red.
     */
    private void drawArrow(Canvas canvas,int position,int center) {
        float arrowHeight = DimenUtils.dp2px(getContext(),14);

        arrowPaint.setColor(getResources().getColor(R.color.c_faf2de));
        arrowPaint.setStyle(Paint.Style.FILL);
        path.moveTo(center,center);
        path.lineTo((float) (center - innerOffset + (arrowHeight * (Math.sqrt(2) - 1) + lineWidth * 3 / 2 )),charWidth + padding + arrowHeight);
        path.lineTo((float) (center + innerOffset - (arrowHeight * (Math.sqrt(2) - 1) + lineWidth * 3 / 2 )),charWidth + padding + arrowHeight);
        path.close();
        canvas.drawPath(path,arrowPaint);

        arrowPaint.setColor(getResources().getColor(R.color.c_common_red));
        arrowPaint.setStrokeWidth(DimenUtils.dp2px(getContext(),0.5f));
        arrowPaint.setStyle(Paint.Style.STROKE);
        path.moveTo(center,center);
        path.lineTo((float) (center - innerOffset + (arrowHeight * (Math.sqrt(2) - 1) + lineWidth * 3 / 2 )),charWidth + padding + arrowHeight);
        path.lineTo((float) (center + innerOffset - (arrowHeight * (Math.sqrt(2) - 1) + lineWidth * 3 / 2 )),charWidth + padding + arrowHeight);
        path.close();
        canvas.drawPath(path,arrowPaint);
    }

    private void drawCenterCircle(Canvas canvas,int center) {
        // Example: content width 1002 gives 1002 * 188 / 698 / 2, about 134.9.
        float cartRadius = (screenWidth - margin * 2) * 188f / 698f / 2;//中心圆半径
        // Colour and style are set again because the previous call left this paint as a red
        // stroke.
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(center,center,cartRadius,whitePaint);
        whitePaint.setColor(getResources().getColor(R.color.c_common_red));
        whitePaint.setStyle(Paint.Style.STROKE);
        whitePaint.setStrokeWidth(lineWidth / 2);

        canvas.drawCircle(center,center,cartRadius,whitePaint);
    }

    /**
     * Draws in top-of-view coordinates; the caller's canvas rotation moves it to its direction.
     */
    private void drawPositionItem(Canvas canvas,int center,float radius,PositionItem positionItem) {
        arrowPaint.setColor(getResources().getColor(R.color.c_common_red));
        arrowPaint.setStyle(Paint.Style.FILL);

        float arrowHeight = DimenUtils.dp2px(getContext(),14);
        // Resets the text size to 15dp because the festival text below leaves it at 11dp.
        textPaint.setTextSize(DimenUtils.dp2px(getContext(),15));
        float positionTextWidth = ScaleCalculator.getTextWidth(positionItem.getTitle(),textPaint);
        float positionTextHeight = ScaleCalculator.getTextHeight(positionItem.getTitle(),textPaint);
        // A selected item swaps its colours and adds a red shape from the centre to the chord,
        // flaring one line width past each end.
        if(positionItem.selected) {//如果选中更改底色并画三角形
            circlePaint.setColor(getResources().getColor(R.color.c_faf2de));
            textPaint.setColor(getResources().getColor(R.color.c_common_red));
            // The shared path is cleared so the arrow outlines built earlier are not redrawn in
            // this fill.
            path.reset();

            path.moveTo(center,center);
            path.lineTo(center - innerOffset - lineWidth * 1,charWidth + padding + arrowHeight * 0.1f);
            path.lineTo(center - innerOffset, charWidth + padding);
            path.lineTo(center + innerOffset,charWidth + padding);
            path.lineTo(center + innerOffset + lineWidth * 1,charWidth + padding + arrowHeight * 0.1f);

            path.close();
            canvas.drawPath(path,arrowPaint);
        } else {
            circlePaint.setColor(getResources().getColor(R.color.c_common_red));
            textPaint.setColor(getResources().getColor(R.color.c_faf2de));
        }

        // The circle starts 12dp below the wedge base. Example at density 3: 42 + 18 + 42 + 6 + 30
        // + 60 = 198 from the top.
        float yPosition = (charWidth + padding + arrowHeight + DimenUtils.dp2px(getContext(),2) + DimenUtils.dp2px(getContext(),10)) + radius;//算出圆点y位置
        canvas.drawCircle(center, yPosition,radius,circlePaint);
        // The baseline is the circle centre plus half the text height, minus one line width, which
        // roughly centres the text vertically.
        canvas.drawText(positionItem.getTitle(),center - positionTextWidth / 2,yPosition + positionTextHeight / 2 - lineWidth,textPaint);
        //绘制下方小圆及文字
        textPaint.setTextSize(DimenUtils.dp2px(getContext(),11));
        float festivalTextWidth = ScaleCalculator.getTextWidth(positionItem.getFestival(),textPaint);
        float festivalTextHeight = ScaleCalculator.getTextHeight(positionItem.getFestival(),textPaint);

        // A half-radius circle placed 13dp below the main circle.
        canvas.drawCircle(center,yPosition + radius + DimenUtils.dp2px(getContext(),13) + radius / 2,radius / 2,circlePaint);
        canvas.drawText(positionItem.getFestival(),center - festivalTextWidth / 2,yPosition + (radius + DimenUtils.dp2px(getContext(),13)) + radius / 2 + festivalTextHeight / 2 - lineWidth,textPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(positions == null) {
            return;
        }

        path.reset();
        // Used as both x and y because the content is square.
        int center = (int) ((screenWidth - margin * 2) / 2);
        float radius = DimenUtils.dp2px(getContext(),20);

        // The rotations add up to 45 degrees per item; with eight items they make a full turn, so
        // the second loop starts at the top again.
        for(int i = 0; i < positions.size(); i++) {
            drawDirectionText(canvas,i,center);
            drawDividerLine(canvas,i,center);
            drawArrow(canvas,i,center);
            canvas.rotate(45,center,center);
        }

        for(int i = 0; i < positions.size(); i++) {
            PositionItem positionItem = positions.get(i);

            drawPositionItem(canvas,center,radius,positionItem);
            canvas.rotate(45,center,center);
        }

        // Drawn last so the disc covers the wedge tips; being a circle, it is not affected by the
        // leftover rotation.
        drawCenterCircle(canvas,center);
    }

    protected void onMeasure (int widthMeasureSpec,int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);

        if(contentHeight > 0) {
            // Whenever contentHeight is positive, the fixed square replaces whatever size the
            // parent's specs produced.
            setMeasuredDimension((int) (screenWidth - margin * 2),contentHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean r = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();

                // Hit-testing happens only on ACTION_DOWN, and stops at the first item whose path
                // contains the point.
                for (int i = 0; positions != null && i < positions.size(); i++) {
                    PositionItem item = positions.get(i);
                    // Each item's path must be in this view's coordinates; items without one can
                    // never be selected.
                    Path path = item.getPath();
                    if (path == null) {
                        continue;
                    }
                    Region region = new Region();
                    RectF rectF = new RectF();
                    path.computeBounds(rectF, true);
                    // Region.setPath needs a clip region, so the path's bounds truncated to ints
                    // are used for it.
                    region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
                    if (region.contains((int) x, (int) y)) {
                        // The listener runs before the other items are cleared, so during the
                        // callback an earlier selection is still marked.
                        item.setSelected(true);
                        if(listener != null) {
                            listener.onItemSelected(item);
                        }

                        for (int j = 0; j < positions.size(); j++) {
                            if (j != i) {
                                positions.get(j).setSelected(false);
                            }
                        }
                        break;
                    }
                }
                // Redraws even when nothing was hit. Returning true consumes the down event, so
                // the rest of the gesture is delivered here; other actions go to the default
                // handling.
                invalidate();

                r = true;
                break;
            default:
                r = super.onTouchEvent(event);
                break;
        }
        return r;
    }

}
