/*
 * Sets up a zodiac card strip. It inflates either a horizontal RecyclerView layout or a cover-flow
 * layout into itself, and builds a fixed list of the twelve signs, each with a name, an icon
 * resource and a date-range string. Both steps run once, from the constructor through setupViews.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.beltetra.francyconverflow.FancyCoverFlow;
import com.tx.txalmanac.bean.XingZuoBean;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.List;

public class XingzuoCardLayout extends RelativeLayout {

    /**
     * Holds twelve entries in calendar order starting from 3/21, and a new list is built for each
     * instance.
     */
    private List<XingZuoBean> zodiacList;

    // 1：RecyclerView 模式，其它：CoverFlow 模式
    private int layoutMode = 1;
    private RecyclerView recyclerView;
    private FancyCoverFlow coverFlow;

    public XingzuoCardLayout(Context context) {
        this(context, null);
    }

    public XingzuoCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initialisers have run by the time super returns, so setupViews sees layoutMode as
        // 1; only its declaration sets it in this class, so the RecyclerView branch is taken.
        setupViews(context);
    }


    private void setupViews(Context context) {
        zodiacList = buildZodiacList();
        if (layoutMode == 1) {
            // attachToRoot is true, so the inflated views become children of this layout and
            // findViewById on this view can reach them.
            LayoutInflater.from(context).inflate(R.layout.layout_xingzuo_recyclerview, this, true);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            // The layout manager is horizontal and not reversed, so items run left to right.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // Turns off nested scrolling, so the list does not take part in nested scrolling with
            // a scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_xingzuo_coverflow, this, true);
            coverFlow = (FancyCoverFlow) findViewById(R.id.coverFlow);
        }
    }

    /**
     * Returns a new list on each call, starting with 白羊座 at 3/21 and running through the year;
     * each time string has the form month/day-month/day.
     */
    private List<XingZuoBean> buildZodiacList() {
        List<XingZuoBean> months = new ArrayList<>();
        XingZuoBean xingZuoBean = new XingZuoBean();
        xingZuoBean.setName("白羊座");
        xingZuoBean.setImageResId(R.mipmap.icon_baiyang);
        xingZuoBean.setTime("3/21-4/19");
        months.add(xingZuoBean);
        XingZuoBean jinniu = new XingZuoBean();
        jinniu.setName("金牛座");
        jinniu.setImageResId(R.mipmap.icon_jinniu);
        jinniu.setTime("4/20-5/20");
        months.add(jinniu);
        XingZuoBean shuangzi=new XingZuoBean();
        shuangzi.setName("双子座");
        shuangzi.setImageResId(R.mipmap.icon_shuangzi);
        shuangzi.setTime("5/21-6/21");
        months.add(shuangzi);

        XingZuoBean juxie=new XingZuoBean();
        juxie.setName("巨蟹座");
        juxie.setImageResId(R.mipmap.icon_juxie);
        juxie.setTime("6/22-7/22");
        months.add(juxie);
        XingZuoBean shizi=new XingZuoBean();
        shizi.setName("狮子座");
        shizi.setImageResId(R.mipmap.icon_shizi);
        shizi.setTime("7/23-8/22");
        months.add(shizi);
        XingZuoBean chunv=new XingZuoBean();
        chunv.setName("处女座");
        chunv.setImageResId(R.mipmap.icon_chunv);
        chunv.setTime("8/23-9/22");
        months.add(chunv);
        XingZuoBean tiancheng=new XingZuoBean();
        tiancheng.setName("天秤座");
        tiancheng.setImageResId(R.mipmap.icon_tianchen);
        tiancheng.setTime("9/23-10/23");
        months.add(tiancheng);
        XingZuoBean tianxie=new XingZuoBean();
        tianxie.setName("天蝎座");
        tianxie.setImageResId(R.mipmap.icon_tianxie);
        tianxie.setTime("10/24-11/22");
        months.add(tianxie);
        XingZuoBean sheshou=new XingZuoBean();
        sheshou.setName("射手座");
        sheshou.setImageResId(R.mipmap.icon_sheshou);
        sheshou.setTime("11/23-12/21");
        months.add(sheshou);

        XingZuoBean mojie=new XingZuoBean();
        mojie.setName("摩羯座");
        mojie.setImageResId(R.mipmap.icon_mojie);
        // This is the only range that crosses the new year, running from December 22 to January
        // 19.
        mojie.setTime("12/22-1/19");
        months.add(mojie);

        XingZuoBean shuipin=new XingZuoBean();
        shuipin.setName("水瓶座");
        shuipin.setImageResId(R.mipmap.icon_shuipin);
        shuipin.setTime("1/20-2/18");
        months.add(shuipin);

        XingZuoBean shuangyu=new XingZuoBean();
        shuangyu.setName("双鱼座");
        shuangyu.setImageResId(R.mipmap.icon_shuangyu);
        shuangyu.setTime("2/19-3/20");
        months.add(shuangyu);

        return months;
    }

}
