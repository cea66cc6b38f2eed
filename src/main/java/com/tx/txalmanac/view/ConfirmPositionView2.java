/*
 * Draws an eight-direction compass as a square custom view and lets the user pick one direction by
 * tapping. setPositionData turns a ConfirmPositionBean into eight DayInfo entries, sorts them by
 * direction index from 0 (north) clockwise to 7 (northwest), and gives each one a triangular touch
 * Path. onDraw paints the two background bitmaps, then the eight direction labels and each entry's
 * marker circles, rotating the canvas 45 degrees between steps. onTouchEvent hit-tests the stored
 * paths, moves the single selected flag and reports the hit to the OnDayInfoListener. Nothing is
 * drawn until setPositionData has run, and the listener must be set before it to receive the
 * initial selection.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.FileProviderUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.ScaleCalculator;
import com.tx.txalmanac.bean.ConfirmPositionBean;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sizes come from the screen width rather than the layout, so the view assumes it is laid out
 * across the full screen width minus padding on each side.
 */
public class ConfirmPositionView2 extends View {

    private Paint circlePaint;
    private Paint textPaint;
    private Paint titlePaint;
    private int viewWidth;
    /**
     * Horizontal margin (13dp) assumed on each side; the drawing square's side is viewWidth - 2 *
     * padding.
     */
    private float padding;
    private Bitmap outerBitmap;
    private Bitmap innerBitmap;
    /**
     * One-dp nudge that raises text baselines slightly and enlarges the octagon radius used for
     * arrowOffset.
     */
    private float offset;
    /**
     * Set equal to the square's side, so onMeasure always produces a square view.
     */
    private int viewHeight;
    //方向数据
    private List<DayInfo> positions;
    private OnDayInfoListener listener;
    private Paint strokePaint;
    private Paint whitePaint;
    /**
     * Height of the label glyph in titlePaint; together with textMargin it is the width of the
     * outer band reserved for the direction labels.
     */
    private float textHeight;
    private float textMargin;
    /**
     * Half the side length of the regular octagon that the touch triangles tile, measured from the
     * middle of an edge to its corner.
     */
    private float arrowOffset;

    public ConfirmPositionView2(Context context) {
        this(context,null);
    }

    public ConfirmPositionView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        setClickable(true);
        // The view's geometry comes from the screen width, not from the width passed to onMeasure.
        viewWidth = DimenUtils.getScreenWidth(context);
        padding = DimenUtils.dpToPxF(getContext(), 13);
        //外层正方形
        outerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.confirmpv_outer);
        //内层正八边形
        innerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.confirmpv_inner);
        // Target size for the outer square image: screen width minus 35dp on each side. For
        // example, 1080 px at density 3 gives 1080 - 210 = 870.
        float width = viewWidth - DimenUtils.dpToPx(context,35) * 2;
        LogUtils.log("dh1", "viewWidth:" + width);
        LogUtils.log("dh1", "outer width:" + outerBitmap.getWidth());
        LogUtils.log("dh1", "outer height:" + outerBitmap.getHeight());
        // An image wider than the target is decoded down-sampled and then stretched to exactly
        // width by width. An image that is already the target width is kept unchanged.
        if(outerBitmap.getWidth() > width){
            if (outerBitmap != null) {
                // 记得要释放掉之前资源
                outerBitmap.recycle();
                outerBitmap = null;
            }
            outerBitmap = FileProviderUtils.decodeSampledBitmap(this.getResources(), R.mipmap.confirmpv_outer,(int)width,(int)width);
            int w = outerBitmap.getWidth();
            int h = outerBitmap.getHeight();
            LogUtils.log("dh1","outer height:"+outerBitmap.getHeight());

            // Separate ratios for each axis force the result to be square, whatever size the
            // sampled decode returned.
            float wratio = width/w;
            float hratio = width/h;
            LogUtils.log("dh1", "scaleWidth:"+wratio);
            LogUtils.log("dh1", "scaleHeight:"+hratio);

            Matrix matrix = new Matrix();
            matrix.postScale(wratio, hratio);
            outerBitmap = Bitmap.createBitmap(outerBitmap, 0, 0,
                    w, h, matrix, true);
            LogUtils.log("dh1", "图片更大 width:"+outerBitmap.getWidth());
            LogUtils.log("dh1", "图片更大 height:"+outerBitmap.getHeight());
        }else if(outerBitmap.getWidth() < width){
            // A narrower image is scaled by one factor (width / original width) on both axes, so
            // its aspect ratio is kept. For example, a 600 px image and an 870 target give a
            // factor of 1.45.
            outerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.confirmpv_outer);
            float wratio = width/outerBitmap.getWidth();
            float hratio = width/outerBitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(wratio, hratio);
            outerBitmap = Bitmap.createBitmap(outerBitmap, 0, 0,
                    outerBitmap.getWidth(), outerBitmap.getHeight(), matrix, true);
            LogUtils.log("dh1", "图片更小 width:"+outerBitmap.getWidth());
            LogUtils.log("dh1", "图片更小 height:"+outerBitmap.getHeight());
        }
        offset = DimenUtils.dpToPxF(context, 1);
        viewHeight = (int) (viewWidth - 2 * padding);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(getResources().getColor(R.color.c_common_red));
        circlePaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.c_faf2de));
        textPaint.setTextSize(DimenUtils.dpToPxF(context, 15));
        textPaint.setAntiAlias(true);
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(getResources().getColor(R.color.c_global_color));
        titlePaint.setTextSize(DimenUtils.dpToPxF(context, 17));
        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(context.getResources().getColor(R.color.c_common_red));
        strokePaint.setStrokeWidth(DimenUtils.dpToPxF(context, 2));

        // The label glyph is measured once here; drawDirectionLabel, drawPositionItem and the
        // touch paths all reuse this height.
        textHeight = ScaleCalculator.getTextHeight("北", titlePaint);
        textMargin = DimenUtils.dpToPxF(getContext(), 6);
        // The octagon's inradius R is half the square minus the label band, plus offset / 2; each
        // edge's half-length is R times tan 22.5°, which equals R(√2 - 1). For example, a side of
        // 1002, a band of 60 and an offset of 3 give R = 442.5 and arrowOffset ≈ 183.3.
        arrowOffset = (float) (((viewWidth - 2 * padding - 2*(textHeight+textMargin) + offset)/2) * (Math.sqrt(2f)-1));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    /**
     * Draws one label centred at x = radius with its baseline at textHeight, which is the top edge
     * of the canvas. onDraw rotates the canvas before each call, so index 0..7 lands clockwise
     * from north. Indexes outside 0..7 draw an empty string.
     */
    private void drawDirectionLabel(Canvas canvas, int position, int radius) {
        String text = "";
        switch (position) {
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

        float textLength = ScaleCalculator.getTextWidth(text, titlePaint);
        canvas.drawText(text, radius - textLength / 2, textHeight, titlePaint);
    }

    /**
     * Draws one entry on the upward spoke of the current rotation: a small circle holding the 吉 or
     * 凶 mark, and farther out a larger circle holding the title. Both sit in the ring between the
     * inner and outer images.
     */
    private void drawPositionItem(Canvas canvas, int radius, float r1, DayInfo dayInfo) {
        float r2 = DimenUtils.dpToPxF(getContext(), 14) + (textHeight + textMargin + DimenUtils.dpToPxF(getContext(), 2)) + DimenUtils.dpToPxF(getContext(), 10) + r1;

        // y is one of three equal gaps left in the ring after subtracting three r1 of circle size
        // and 5dp. For example, with outer height 870, inner height 300, r1 60 and 5dp of 15: y =
        // (435 - 150 - 180 - 15) / 3 = 30. The small circle's centre is then 213 from the middle
        // and the large one's is 333.
        float y = (outerBitmap.getHeight()/2 - innerBitmap.getHeight()/2-3*r1 - DimenUtils.dpToPx(getContext(), 5))/3;

        // textPaint and circlePaint are shared and changed below, so size, colour and style are
        // set again at the start of every call.
        textPaint.setTextSize(DimenUtils.dpToPxF(getContext(), 11));
        textPaint.setColor(getResources().getColor(R.color.c_faf2de));

        float width1 = ScaleCalculator.getTextWidth(dayInfo.getFestival(), textPaint);
        float height1 = ScaleCalculator.getTextHeight(dayInfo.getFestival(), textPaint);
        circlePaint.setStyle(Paint.Style.FILL);
        // Only 吉 and 凶 pick a colour; any other festival value keeps whatever colour circlePaint
        // last had.
        if ("吉".equals(dayInfo.getFestival())) {
            circlePaint.setColor(getResources().getColor(R.color.c_common_red));
        } else if ("凶".equals(dayInfo.getFestival())) {
            circlePaint.setColor(getResources().getColor(R.color.c_08a942));
        }
        //绘制吉凶标记的小圆
        canvas.drawCircle(radius, (float) (radius - (innerBitmap.getHeight()/2+y+DimenUtils.dpToPx(getContext(),1) + r1/2)), r1/2 , circlePaint);
        //绘制吉凶标记文字
        canvas.drawText(dayInfo.getFestival(), radius - width1 / 2, height1 / 2 + (float) (radius - (innerBitmap.getHeight()/2+y+DimenUtils.dpToPx(getContext(),1) + r1/2)) - offset, textPaint);
        textPaint.setTextSize(DimenUtils.dpToPxF(getContext(), 15));

        float width2 = ScaleCalculator.getTextWidth(dayInfo.getTitle(), textPaint);
        float height2 = ScaleCalculator.getTextHeight(dayInfo.getTitle(), textPaint);
        circlePaint.setStyle(Paint.Style.FILL);
        // The selected entry is drawn with the colours inverted: red fill with light text, versus
        // light fill with red text.
        if (dayInfo.selected) {
            circlePaint.setColor(getResources().getColor(R.color.c_common_red));
            textPaint.setColor(getResources().getColor(R.color.c_faf2de));
        } else {
            circlePaint.setColor(getResources().getColor(R.color.c_faf2de));
            textPaint.setColor(getResources().getColor(R.color.c_common_red));
        }
        //绘制方位说明圆
        canvas.drawCircle(radius, radius-(innerBitmap.getHeight()/2+y+DimenUtils.dpToPx(getContext(),1)+r1+y+r1) , r1, circlePaint);
        // A second pass with STROKE style draws a 2dp red ring over the filled circle, so the
        // outline appears whether or not the entry is selected.
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.parseColor("#D2413C"));
        circlePaint.setStrokeWidth(DimenUtils.dpToPxF(getContext(), 2));
        canvas.drawCircle(radius, radius-(innerBitmap.getHeight()/2+y+DimenUtils.dpToPx(getContext(),1)+r1+y+r1) , r1, circlePaint);
        //绘制方位文字
        canvas.drawText(dayInfo.getTitle(), radius - width2 / 2, radius-(innerBitmap.getHeight()/2+y+DimenUtils.dpToPx(getContext(),1)+r1+y+r1)+height2 / 2 - offset, textPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double r1;

        if (positions == null) {
            return;
        }

        // r is the centre of the square in both axes and is truncated to int. All drawing and the
        // touch paths use this same centre.
        int r = (int) ((viewWidth - 2 * padding) / 2);
        r1 = DimenUtils.dpToPxF(getContext(), 20);

        if (outerBitmap != null) {
            canvas.drawBitmap(outerBitmap, (r - outerBitmap.getWidth()/2), (r - outerBitmap.getHeight()/2), null);
        }

        if (innerBitmap != null) {
            canvas.drawBitmap(innerBitmap, (r - innerBitmap.getWidth()/2), (r - innerBitmap.getHeight()/2), null);
        }

        // Each label is drawn at the top, then the canvas turns 45° clockwise. Eight turns add up
        // to 360°, so the second loop starts again at north.
        for (int i = 0; i < positions.size(); i++) {
            drawDirectionLabel(canvas, i, r);
            canvas.rotate(45f, r, r);
        }

        // The angle comes from the list index, while the touch paths in setPositionData use each
        // entry's position value. The two line up only when the eight parsed directions are all
        // different.
        for (int i = 0; i < positions.size(); i++) {
            drawPositionItem(canvas, r, (float) r1, positions.get(i));
            canvas.rotate(45f, r, r);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure spec is overridden with a fixed square of side viewWidth - 2 *
        // padding.
        if (viewHeight > 0) {
            setMeasuredDimension((int) (viewWidth - 2 * padding), viewHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isTouched = false;
        // Only ACTION_DOWN is handled here. Returning true for it keeps the rest of the gesture
        // coming to this view, and other actions fall back to the default View handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x1 = event.getX();
                float y1 = event.getY();
                if (positions != null) {
                    for (int i = 0; i < positions.size(); i++) {
                        DayInfo dayInfo = positions.get(i);
                        Path path = dayInfo.getPath();
                        if (path  != null){
                            // The path is turned into a Region clipped to its own bounding box so
                            // that an integer point test can be run. The paths were built without
                            // rotation, in the same view coordinates as the touch.
                            Region region = new Region();
                            RectF rectF = new RectF();
                            path.computeBounds(rectF, true);
                            region.setPath(path,new Region((int)rectF.left,(int)rectF.top,(int)rectF.right,(int)rectF.bottom));
                            // The first containing path wins and the loop stops. The hit entry is
                            // selected and reported, and every other entry is deselected, so at
                            // most one stays selected.
                            if (region.contains((int)x1, (int)y1)) {
                                dayInfo.setSelected(true);
                                if (listener != null) {
                                    listener.onDayInfoSelected(dayInfo);
                                }

                                for (int j = 0; j < positions.size(); j++) {
                                    if (j == i) {
                                        continue;
                                    }

                                    positions.get(j).setSelected(false);
                                }
                                break;
                            }
                        }
                    }
                }
                // Redraws even when no path was hit, in which case the selection is unchanged.
                invalidate();
                isTouched = true;
                break;
            default:
                isTouched = super.onTouchEvent(event);
                break;
        }

        return isTouched;
    }

    public void setOnPositionSelectListener(OnDayInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds all eight entries on every call. Only the first entry (文昌) starts selected, and it
     * is reported at once to a listener that is already set.
     */
    public void setPositionData(ConfirmPositionBean data) {
        positions = new ArrayList<>();
        DayInfo dayInfo = new DayInfo();
        dayInfo.setTitle("文昌");
        dayInfo.setFestival("吉");
        dayInfo.setSubtitle("大吉");
        dayInfo.setSolarDate("旺丁旺财，兼有名声地位，精力旺盛、生气蓬勃，有冲劲魄力，前途光明的象征。");
        dayInfo.setLunarDate("文昌位(生气位)");
        dayInfo.setSelected(true);
        // parseDirection throws on a null or one-character direction string from the bean.
        dayInfo.setPosition(parseDirection(data.getWenchangwei()));
        if (listener != null) {
            listener.onDayInfoSelected(dayInfo);
        }
        positions.add(dayInfo);

        dayInfo = new DayInfo();
        dayInfo.setTitle("桃花");
        dayInfo.setLunarDate("桃花位(延年位)");
        dayInfo.setFestival("吉");
        dayInfo.setSubtitle("次吉");
        dayInfo.setSolarDate("家庭和睦，有朋友扶助。延年益寿、增强生命力");
        dayInfo.setPosition(parseDirection(data.getTaohuawei()));
        positions.add(dayInfo);

        dayInfo = new DayInfo();
        dayInfo.setTitle("健康");
        dayInfo.setLunarDate("健康位(天医位)");
        dayInfo.setFestival("吉");
        dayInfo.setSubtitle("中吉");
        dayInfo.setSolarDate("延年益寿，生活安逸，兼且得贵人提携，一切顺利。");
        dayInfo.setPosition(parseDirection(data.getJiankangwei()));
        positions.add(dayInfo);

        dayInfo = new DayInfo();
        dayInfo.setTitle("财位");
        dayInfo.setLunarDate("财位(伏位位)");
        dayInfo.setFestival("吉");
        dayInfo.setSubtitle("小吉");
        dayInfo.setSolarDate("一切平静，无口舌是非，小人退避。");
        dayInfo.setPosition(parseDirection(data.getCaiwei()));
        positions.add(dayInfo);

        dayInfo = new DayInfo();
        dayInfo.setTitle("破财");
        dayInfo.setLunarDate("破财位(绝命位)");
        dayInfo.setFestival("凶");
        dayInfo.setSubtitle("大凶");
        dayInfo.setSolarDate("财运极差，易破财也易发生意外灾祸。");
        dayInfo.setPosition(parseDirection(data.getPocaiwei()));
        positions.add(dayInfo);

        dayInfo = new DayInfo();
        dayInfo.setTitle("小人");
        dayInfo.setLunarDate("小人位(五鬼位)");
        dayInfo.setFestival("凶");
        dayInfo.setSubtitle("次凶");
        dayInfo.setSolarDate("易与人冲突，人缘不佳，做事徒劳无功，得不到回报");
        dayInfo.setPosition(parseDirection(data.getXiaorenwei()));
        positions.add(dayInfo);

        dayInfo = new DayInfo();
        dayInfo.setTitle("婚变");
        dayInfo.setLunarDate("婚变位(六煞位)");
        dayInfo.setFestival("凶");
        dayInfo.setSubtitle("中凶");
        dayInfo.setSolarDate("宅不宁，口舌是非，婚外情，疾病临身");
        dayInfo.setPosition(parseDirection(data.getHunbianwei()));
        positions.add(dayInfo);

        dayInfo = new DayInfo();
        dayInfo.setTitle("祸害");
        dayInfo.setLunarDate("祸害位(祸害位)");
        dayInfo.setFestival("凶");
        dayInfo.setSubtitle("小凶");
        dayInfo.setSolarDate("口舌是非，官讼，被人出卖，识毫无上进心，身体染恙");
        dayInfo.setPosition(parseDirection(data.getHuohaiwei()));
        positions.add(dayInfo);

        // Sorts by direction index 0..7, so the list order matches the clockwise drawing order.
        // Subtraction cannot overflow for values in this range.
        Collections.sort(positions, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                DayInfo left = (DayInfo) lhs;
                DayInfo right = (DayInfo) rhs;
                return compareByDirection(left, right);
            }

            private int compareByDirection(DayInfo left, DayInfo right) {
                return left.getPosition() - right.getPosition();
            }
        });
        // 每个方位的扇形触摸区域
        int c = (int) ((viewWidth - 2 * padding) / 2);

        for (int i = 0; i < positions.size(); i++) {
            DayInfo day = positions.get(i);

            Path p = new Path();
            p.moveTo(c, c);
            // Corner points: the top and bottom edges sit at y = band and y = 2c - band, and the
            // side edges at x = c ± half the octagon width. Each edge runs ±arrowOffset from its
            // midpoint, and each diagonal direction joins the corners of its two neighbouring
            // straight edges.
            if (day.getPosition() == PositionEnum.NORTH.getPosition()) {
                p.lineTo(c-arrowOffset, textHeight + textMargin);
                p.lineTo(c+arrowOffset, textHeight + textMargin);
            } else if (day.getPosition() == PositionEnum.NORTHEAST.getPosition()) {
                p.lineTo(c+arrowOffset, textHeight + textMargin);
                p.lineTo(c + (viewWidth - 2 * padding - 2*(textHeight+textMargin))/2, c-arrowOffset);
            } else if (day.getPosition() == PositionEnum.EAST.getPosition()) {
                p.lineTo(c + (viewWidth - 2 * padding - 2*(textHeight+textMargin))/2, c-arrowOffset);
                p.lineTo(c + (viewWidth - 2 * padding - 2*(textHeight+textMargin))/2, c+arrowOffset);
            } else if (day.getPosition() == PositionEnum.SOUTHEAST.getPosition()) {
                p.lineTo(c + (viewWidth - 2 * padding - 2*(textHeight+textMargin))/2, c+arrowOffset);
                p.lineTo(c+arrowOffset, c+c - (textHeight+textMargin));
            } else if (day.getPosition() == PositionEnum.SOUTH.getPosition()) {
                p.lineTo(c+arrowOffset, c+c - (textHeight+textMargin));
                p.lineTo(c-arrowOffset, c+c - (textHeight+textMargin));
            } else if (day.getPosition() == PositionEnum.SOUTHWEST.getPosition()) {
                p.lineTo( c-arrowOffset, c+c - (textHeight+textMargin));
                p.lineTo(c - (viewWidth - 2 * padding - 2*(textHeight+textMargin))/2, c + arrowOffset);
            } else if (day.getPosition() == PositionEnum.WEST.getPosition()) {
                p.lineTo(c - (viewWidth - 2 * padding - 2 * (textHeight + textMargin)) / 2, c + arrowOffset);
                p.lineTo(c - (viewWidth - 2 * padding - 2 * (textHeight + textMargin)) / 2, c - arrowOffset);
            } else if (day.getPosition() == PositionEnum.NORTHWEST.getPosition()) {
                p.lineTo(c - (viewWidth - 2 * padding - 2 * (textHeight + textMargin)) / 2, c - arrowOffset);
                // c - c + band is simply y = band, the top edge of the octagon.
                p.lineTo(c-arrowOffset, c - c + (textHeight + textMargin));
            }
            p.close();
            day.setPath(p);
        }
        LogUtils.log("dh",positions.toString());

        invalidate();
    }

    /**
     * Compares only the first two characters with the 正北 … 西北 prefixes. Any other prefix falls
     * through to 0, the same value as NORTH.
     */
    private int parseDirection(String direction) {
        int result = 0;
        final String temp = direction.substring(0,2);
        if ("正北".equals(temp)){
            result = PositionEnum.NORTH.position;
        } else if ("东北".equals(temp)){
            result = PositionEnum.NORTHEAST.position;
        } else if ("正东".equals(temp)){
            result = PositionEnum.EAST.position;
        } else if ("东南".equals(temp)){
            result = PositionEnum.SOUTHEAST.position;
        } else if ("正南".equals(temp)){
            result = PositionEnum.SOUTH.position;
        } else if ("西南".equals(temp)){
            result = PositionEnum.SOUTHWEST.position;
        } else if ("正西".equals(temp)){
            result = PositionEnum.WEST.position;
        } else if ("西北".equals(temp)){
            result = PositionEnum.NORTHWEST.position;
        }
        return result;
    }

    /**
     * Direction indexes 0..7 run clockwise from north, matching the label order in
     * drawDirectionLabel and the 45° rotation steps. message holds the two-character prefix that
     * parseDirection compares, though parseDirection uses its own literals rather than this field.
     */
    public enum PositionEnum {

        NORTH(0,"正北"),NORTHEAST(1,"东北"), EAST(2,"正东"),SOUTHEAST(3,"东南"),
        SOUTH(4,"正南"),SOUTHWEST(5,"西南"),WEST(6,"正西"), NORTHWEST(7,"西北");

        private int position;
        private String message;

        PositionEnum(int position, String message) {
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
}
