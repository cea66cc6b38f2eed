/*
 * Runs a four-row RecyclerView for a fortune screen: row 0 shows the user's profile, row 1 a
 * four-tab strip, row 2 one fortune card picked by the active tab, and row 3 a footer. The shared
 * field tabIndex (1 to 4) decides both which view type row 2 gets and which section of the
 * YunshiBean the bind code reads. Tapping a tab or a love/work/wealth button changes tabIndex or
 * one of the per-tab choice fields, then calls notifyDataSetChanged so every row is bound again
 * from that state. When no bean is set, each card falls back to the current date, fixed scores and
 * "？" marks in hint colours; with a bean, the same views are filled from its day, tomorrow, week
 * and month sections. The user must be set before the header row is bound.
 */
package com.tx.txalmanac.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.ViewUtils;
import com.tx.txalmanac.activity.InputInfoActivity;
import com.tx.txalmanac.activity.UserCreateActivity;
import com.tx.txalmanac.bean.TabBean;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.bean.YunshiBean;
import com.tx.txalmanac.callback.PositionListener;
import com.tx.txalmanac.callback.SizeListener;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Holders are created once per view type and then reused, so the listeners attached in
 * onCreateViewHolder read adapter fields such as tabIndex and user at click time rather than
 * capturing them.
 */
public class YunshiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType. TODAY serves both the today and the tomorrow
     * tab, so switching between those two keeps the same view type at row 2 and only rebinds it.
     */
    private final int VIEW_TYPE_HEADER = 0;
    private final int VIEW_TYPE_TODAY = 1;
    private final int VIEW_TYPE_WEEK = 2;
    private final int VIEW_TYPE_MONTH = 3;
    private final int VIEW_TYPE_TAB = 4;
    private final int VIEW_TYPE_BOTTOM = 5;

    /**
     * Used for inflating layouts and reading resources. It is also cast to Activity to start the
     * header's follow-up screens, so it must be an Activity whenever the header can be tapped.
     */
    Context context;
    /**
     * Fortune data for every tab. Null means no data, and each bind path checks it to choose
     * between fixed fallback content and the bean's values.
     */
    private YunshiBean bean;
    /**
     * Profile shown in the header row. Binding dereferences it without a null check and takes the
     * first character of its username, so it must be non-null with a non-empty username before row
     * 0 is bound.
     */
    User user;

    /**
     * Receives onSizeChanged(1, tabPosition) after a tab tap has refreshed the list. It may stay
     * null.
     */
    SizeListener listener;

    public YunshiAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the reference. The caller must notify the adapter afterwards for the cards to
     * switch from fallback content to bean values.
     */
    public void setBean(YunshiBean bean) {
        this.bean = bean;
    }

    public void setListener(SizeListener listener) {
        this.listener = listener;
    }

    /**
     * Stored without a refresh. The header reads it on its next bind, and the click handler reads
     * it at tap time.
     */
    public void setUser(User user) {
        this.user = user;
    }

    //1表示今日 2表示明日  3表示每周运势  4表示每月运势
    int tabIndex = 1;
    /**
     * Tab positions as reported by the tab strip (0 to 3). Each maps to tabIndex = position + 1;
     * for example, TAB_WEEK (2) gives tabIndex 3.
     */
    private final int TAB_TODAY = 0;
    private final int TAB_TOMORROW = 1;
    private final int TAB_WEEK = 2;
    private final int TAB_MONTH = 3;

    /**
     * Stores pos unchanged, so it expects the 1 to 4 form of tabIndex, unlike selectTab, which
     * takes the 0 to 3 tab position. Neither method refreshes the list.
     */
    public void setTabIndex(int pos) {
        this.tabIndex = pos;
    }

    /**
     * Maps a tab position to tabIndex; a value outside 0 to 3 leaves tabIndex as it was. No notify
     * call is made here, so the caller must refresh the list for row 2 to change its card.
     */
    public void selectTab(int pos){
        switch (pos) {
            case TAB_TODAY:
                tabIndex = 1;
                break;
            case TAB_TOMORROW:
                tabIndex = 2;
                break;
            case TAB_WEEK:
                tabIndex = 3;
                break;
            case TAB_MONTH:
                tabIndex = 4;
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                UserInfoHolder messageOneHolder = new UserInfoHolder(LayoutInflater.from(context).inflate(R.layout.item_ys_header, parent, false));
                //edit info
                messageOneHolder.infoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A user whose username equals the literal "测试" and who is not selected is
                        // sent to InputInfoActivity. A null user, or any other case, opens
                        // UserCreateActivity with the current user reference, which may then be
                        // null.
                        if (user!=null && "测试".equals(user.getUsername()) && !user.isSelected()) {
                            InputInfoActivity.start((Activity) context, 0, 41);
                        } else {
                            UserCreateActivity.start((Activity) context, user);
                        }
                    }
                });
                ViewUtils.showViews(messageOneHolder.arrowIcon);
                //hide top1 divider
                ViewUtils.hideViews(messageOneHolder.topDivider);

                // Stretches the header's bottom divider to 75 dp, converted to pixels for the
                // device. The cast assumes the divider's parent is a ConstraintLayout.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) messageOneHolder.bottomDivider.getLayoutParams();
                params.height = DimenUtils.dp2px(context, 75.0F);
                messageOneHolder.bottomDivider.setLayoutParams(params);

                holder = messageOneHolder;
                break;
            case VIEW_TYPE_TODAY:
                QushiFortuneHolder qushiHolder = new QushiFortuneHolder(LayoutInflater.from(context).inflate(R.layout.item_yunshi_today, parent, false));
                holder = qushiHolder;
                // Only the today/tomorrow card gets the love/work/wealth click handlers. Week and
                // month holders are created without them.
                setChoiceListeners(qushiHolder);
                break;
            case VIEW_TYPE_WEEK:
                WeekFortuneHolder weekFortuneHolder = new WeekFortuneHolder(LayoutInflater.from(context).inflate(R.layout.item_yunshi_week, parent, false));
                holder = weekFortuneHolder;
                break;
            case VIEW_TYPE_MONTH:
                MonthFortuneHolder monthFortuneHolder = new MonthFortuneHolder(LayoutInflater.from(context).inflate(R.layout.item_yunshi_month, parent, false));
                holder = monthFortuneHolder;
                break;
            case VIEW_TYPE_TAB:
                final TabHolder tabHolder = new TabHolder(LayoutInflater.from(context).inflate(R.layout.item_yunshi_tab1, parent, false));
                holder = tabHolder;

                // The four titles are added in tab-position order, so indexes 0 to 3 of this list
                // line up with TAB_TODAY through TAB_MONTH.
                List<TabBean> list = new ArrayList<>();
                String[] temp = new String[]{"今日运势", "明日运势", "每周运势", "本月运势"};
                for (String str : temp) {
                    TabBean b = new TabBean();
                    b.setTitle(str);
                    list.add(b);
                }
                tabHolder.tabLayout.setTabs(list);
                tabHolder.tabLayout.setPositionListener(new PositionListener() {
                    @Override
                    public void onPositionChanged(int position) {
                        // Uses the same position-to-tabIndex mapping as selectTab. An unknown
                        // position keeps the old tabIndex but still refreshes the list and
                        // notifies the listener.
                        switch (position) {
                            case TAB_TODAY:
                                tabIndex = 1;
                                break;
                            case TAB_TOMORROW:
                                tabIndex = 2;
                                break;
                            case TAB_WEEK:
                                tabIndex = 3;
                                break;
                            case TAB_MONTH:
                                tabIndex = 4;
                                break;
                        }
                        // Rebinds all four rows, so getItemViewType gives row 2 the card type for
                        // the new tab and the tab row re-selects the current tab.
                        notifyDataSetChanged();
                        if (listener!=null) {
                            // The first argument is always 1 here, and the second is the raw tab
                            // position, 0 to 3.
                            listener.onSizeChanged(1, position);
                        }

                    }
                });

                break;
            case VIEW_TYPE_BOTTOM:
                PlainHolderFive messageFiveHolder = new PlainHolderFive(LayoutInflater.from(context).inflate(R.layout.item_ys_bottom, parent, false));
                holder = messageFiveHolder;
                break;
        }
        return holder;
    }

    //0-爱情  1-工作  2-财富
    int dayChoice = 0;
    /**
     * dayChoice and tomorrowChoice drive the highlighted button and the curve on the
     * today/tomorrow card, while weekChoice and monthChoice are passed to setCommentTexts for
     * their cards. Each tab keeps its own value, so returning to a tab restores its last pick.
     */
    int tomorrowChoice = 0;
    int weekChoice = 3;
    int monthChoice = 0;
    /**
     * Each button writes its category (love 0, work 1, wealth 2) into the choice field of the tab
     * that is active at click time, then rebinds everything. If tabIndex is outside 1 to 4,
     * nothing is stored but the list still refreshes. Example: on the tomorrow tab (tabIndex 2), a
     * wealth tap sets tomorrowChoice to 2, and the next bind highlights wealth and loads the
     * wealth curve.
     */
    private void setChoiceListeners(final FortuneDetailHolder onlyHolder) {
        onlyHolder.moneyYunText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabIndex == 1) {
                    dayChoice = 2;
                } else if (tabIndex == 2) {
                    tomorrowChoice = 2;
                } else if (tabIndex == 3) {
                    weekChoice = 2;
                } else if (tabIndex == 4) {
                    monthChoice = 2;
                }
                notifyDataSetChanged();
            }
        });
        onlyHolder.loveYunText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabIndex == 1) {
                    dayChoice = 0;
                } else if (tabIndex == 2) {
                    tomorrowChoice = 0;
                } else if (tabIndex == 3) {
                    weekChoice = 0;
                } else if (tabIndex == 4) {
                    monthChoice = 0;
                }
                notifyDataSetChanged();
            }
        });
        onlyHolder.workYunText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabIndex == 1) {
                    dayChoice = 1;
                } else if (tabIndex == 2) {
                    tomorrowChoice = 1;
                } else if (tabIndex == 3) {
                    weekChoice = 1;
                } else if (tabIndex == 4) {
                    monthChoice = 1;
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                UserInfoHolder userInfoHolder = (UserInfoHolder) holder;
                // Unselected users get the example badge; selected users have it hidden.
                if (!user.isSelected()) {
                    ViewUtils.showViews(userInfoHolder.exampleIcon);
                } else {
                    ViewUtils.hideViews(userInfoHolder.exampleIcon);
                }
                userInfoHolder.nameText.setText(user.getUsername());
                // The first character of the username serves as the avatar letter. An empty
                // username would make substring throw.
                userInfoHolder.firstNameText.setText(user.getUsername().substring(0, 1));
                userInfoHolder.dateText.setText(DateNames.format(user.getTime(), "yyyy年MM月dd日 HH时"));
                if (1 == user.getGender()) {
                    userInfoHolder.genderIcon.setImageResource(R.mipmap.user_male);
                } else {
                    userInfoHolder.genderIcon.setImageResource(R.mipmap.user_female);
                }
                userInfoHolder.avatarView.setImageResource(R.drawable.shape_circle_fcdddb);
                break;

            case VIEW_TYPE_TODAY:
                final QushiFortuneHolder onlyHolder2 = (QushiFortuneHolder) holder;
                // Passes true when tabIndex is 2, so the curve and date are for tomorrow; tabIndex
                // 1 shows today.
                bindQushiInfo(onlyHolder2, tabIndex == 2);
                // Without data, the card greys its subtitle, hides the lucky-charm and love
                // groups, shows "？" marks through setLuckyInfo and still highlights the stored
                // choice for the active tab.
                if (bean==null) {
                    onlyHolder2.roundView.setSubtitleColor(context.getResources().getColor(R.color.c_hint_color));
                    ViewUtils.hideViews(onlyHolder2.kaiyunGroup, onlyHolder2.loveGroup);
                    setLuckyInfo(onlyHolder2, "幸运数字：", "幸运颜色：", "桃花方位：", "", "", "");
                    // Only tabIndex 1 and 2 make row 2 a TODAY card, so these two branches cover
                    // every tab that binds it.
                    if (tabIndex == 2) {
                        selectChoice(onlyHolder2, tomorrowChoice);
                    } else if (tabIndex == 1) {
                        selectChoice(onlyHolder2, dayChoice);
                    }
                } else {
                    onlyHolder2.roundView.setSubtitleColor(context.getResources().getColor(R.color.c_common_red));
                    ViewUtils.showViews(onlyHolder2.kaiyunGroup,onlyHolder2.loveGroup);
                    //明日
                    if (tabIndex == 2) {

                        // Passes the tomorrow section's love, work and wealth texts.
                        // setCommentTexts shows all three at once.
                        setCommentTexts(onlyHolder2, tomorrowChoice, bean.getTomorrow().getGanqing().getInfo(), bean.getTomorrow().getShiye().getInfo(), bean.getTomorrow().getCaiyun().getInfo(), "");

                        selectChoice(onlyHolder2, tomorrowChoice);

                        // The short values in the lucky row and the longer numberText, colorText
                        // and peachText lines below both come from tomorrow_kaiyun. As a result,
                        // the same number, colour and direction appear in two places.
                        setLuckyInfo(onlyHolder2, "幸运数字：", "幸运颜色：", "桃花方位：", String.valueOf(bean.getTomorrow_kaiyun().getLuck().getNumber()) , String.valueOf(bean.getTomorrow_kaiyun().getLuck().getColor()), String.valueOf(bean.getTomorrow_kaiyun().getTaohua()));

                        onlyHolder2.numberText.setText(String.format("幸运数字：%1$s", String.valueOf(bean.getTomorrow_kaiyun().getLuck().getNumber())));
                        onlyHolder2.numberInfoText.setText(bean.getTomorrow_kaiyun().getLuck().getInfo());
                        onlyHolder2.colorText.setText(String.format("幸运颜色：%1$s", bean.getTomorrow_kaiyun().getLuck().getColor()));
                        onlyHolder2.colorInfoText.setText(bean.getTomorrow_kaiyun().getLuck().getColor_info());
                        onlyHolder2.peachText.setText(String.format("桃花方位：%1$s", bean.getTomorrow_kaiyun().getTaohua()));
                        // The taohua format resource takes two arguments and receives the same
                        // direction for both.
                        onlyHolder2.peachInfoText.setText(context.getString(R.string.s_taohua_info, bean.getTomorrow_kaiyun().getTaohua(),bean.getTomorrow_kaiyun().getTaohua()));
                        onlyHolder2.wealthTransferText.setText(String.format("转运财位：%1$s", bean.getTomorrow_kaiyun().getFanwei()));
                        onlyHolder2.wealthTransferInfoText.setText(context.getString(R.string.s_zhuanyun_info, bean.getTomorrow_kaiyun().getFanwei()));
                    } else if (tabIndex == 1) {
                        // 今日
                        setCommentTexts(onlyHolder2, dayChoice, bean.getDay().getGanqing().getInfo(), bean.getDay().getShiye().getInfo(), bean.getDay().getCaiyun().getInfo(), "");

                        selectChoice(onlyHolder2, dayChoice);

                        // Mirrors the tomorrow branch, but reads the kaiyun and day sections
                        // instead of tomorrow_kaiyun and tomorrow.
                        setLuckyInfo(onlyHolder2, "幸运数字：", "幸运颜色：", "桃花方位：", String.valueOf(bean.getKaiyun().getLuck().getNumber()), String.valueOf(bean.getKaiyun().getLuck().getColor()), String.valueOf(bean.getKaiyun().getTaohua()));

                        onlyHolder2.numberText.setText(String.format("幸运数字：%1$s", String.valueOf(bean.getKaiyun().getLuck().getNumber())));
                        onlyHolder2.numberInfoText.setText(bean.getKaiyun().getLuck().getInfo());
                        onlyHolder2.colorText.setText(String.format("幸运颜色：%1$s", bean.getKaiyun().getLuck().getColor()));
                        onlyHolder2.colorInfoText.setText(bean.getKaiyun().getLuck().getColor_info());
                        onlyHolder2.peachText.setText(String.format("桃花方位：%1$s", bean.getKaiyun().getTaohua()));
                        onlyHolder2.peachInfoText.setText(context.getString(R.string.s_taohua_info,bean.getKaiyun().getTaohua(),bean.getKaiyun().getTaohua()));
                        onlyHolder2.wealthTransferText.setText(String.format("转运财位：%1$s", bean.getKaiyun().getFanwei()));
                        onlyHolder2.wealthTransferInfoText.setText(context.getString(R.string.s_zhuanyun_info, bean.getKaiyun().getFanwei()));
                    }
                }
                break;

            case VIEW_TYPE_WEEK:
                WeekFortuneHolder weekFortuneHolder = (WeekFortuneHolder) holder;
                // The date line, overall score and bar chart are set first. The block below then
                // sets colours, texts and scores depending on whether data exists.
                bindWeekInfo(weekFortuneHolder);

                if (bean==null) {
                    weekFortuneHolder.roundView.setSubtitleColor(context.getResources().getColor(R.color.c_hint_color));
                    ViewUtils.hideViews(weekFortuneHolder.loveGroup);
                    setLuckyInfo(weekFortuneHolder, "爱情运势：", "事业运势：", "财富运势：", "", "", "");
                } else {
                    weekFortuneHolder.roundView.setSubtitleColor(context.getResources().getColor(R.color.c_common_red));
                    ViewUtils.showViews(weekFortuneHolder.loveGroup);
                    setCommentTexts(weekFortuneHolder, weekChoice, bean.getWeek().getGanqing().getInfo(), bean.getWeek().getShiye().getInfo(), bean.getWeek().getCaiyun().getInfo(), bean.getWeek().getAll().getInfo());

                    // Scores are shown as the fen value followed by "分"; for example, a love fen
                    // of 80 displays as "80分".
                    setLuckyInfo(weekFortuneHolder, "爱情运势：", "事业运势：", "财富运势：", bean.getWeek().getGanqing().getFen() + "分", bean.getWeek().getShiye().getFen() + "分", bean.getWeek().getCaiyun().getFen() + "分");
                }

                break;
            case VIEW_TYPE_MONTH:
                MonthFortuneHolder monthFortuneHolder = (MonthFortuneHolder) holder;
                bindMonthInfo(monthFortuneHolder);

                if (bean==null) {
                    monthFortuneHolder.roundView.setSubtitleColor(context.getResources().getColor(R.color.c_hint_color));
                    ViewUtils.hideViews(monthFortuneHolder.loveGroup);
                    setLuckyInfo(monthFortuneHolder, "爱情运势：", "事业运势：", "财富运势：", "", "", "");
                } else {
                    monthFortuneHolder.roundView.setSubtitleColor(context.getResources().getColor(R.color.c_common_red));
                    ViewUtils.showViews(monthFortuneHolder.loveGroup);
                    setCommentTexts(monthFortuneHolder, monthChoice, bean.getMonth().getGangqing().getInfo(), bean.getMonth().getShiye().getInfo(), bean.getMonth().getCaiyun().getInfo(), "");

                    // The month section's love data is read through getGangqing, while the week
                    // section uses getGanqing.
                    setLuckyInfo(monthFortuneHolder, "爱情运势：", "事业运势：", "财富运势：", bean.getMonth().getGangqing().getFen() + "分", bean.getMonth().getShiye().getFen() + "分", bean.getMonth().getCaiyun().getFen() + "分");
                }

                break;
            case VIEW_TYPE_TAB:
                TabHolder tabHolder = (TabHolder) holder;
                if (tabIndex == 1) {
                    // Converts tabIndex 1 to 4 back to tab position 0 to 3, so a rebound tab strip
                    // shows the current tab. Any other tabIndex leaves the strip's selection
                    // untouched.
                    tabHolder.tabLayout.selectTab(0);
                } else if (tabIndex == 2) {
                    tabHolder.tabLayout.selectTab(1);
                } else if (tabIndex == 3) {
                    tabHolder.tabLayout.selectTab(2);
                } else if (tabIndex == 4) {
                    tabHolder.tabLayout.selectTab(3);
                }
                break;
        }
    }

    private void setCommentTexts(FortuneDetailHolder holder, int choice, String love, String work, String money, String all) {
        // Makes all six title and comment views visible. It then fills the love, wealth and work
        // comments from the matching arguments.
        ViewUtils.showViews(holder.loveTitleText, holder.loveCommentText, holder.workTitleText, holder.workCommentText,
                holder.wealthTitleText, holder.wealthCommentText);
        //详情文字描述
        holder.loveCommentText.setText(love);
        holder.wealthCommentText.setText(money);
        holder.workCommentText.setText(work);
    }

    private void setLuckyInfo(FortuneDetailHolder holder, String value1, String value2, String value3, String value4, String value5, String value6) {
        // The number row takes value1 and value4, the colour row value2 and value5, and the
        // position row value3 and value6; the titles are always set.
        holder.luckyColorTitle.setText(value2);
        holder.luckyNumberTitle.setText(value1);
        holder.luckyPositionTitle.setText(value3);
        // Tests the bean field rather than the arguments. With no data, all six views use the hint
        // colour, the values show "？" and value4 to value6 are ignored.
        if (bean==null) {
            holder.luckyColorTitle.setTextColor(context.getResources().getColor(R.color.c_hint_color));
            holder.luckyNumberTitle.setTextColor(context.getResources().getColor(R.color.c_hint_color));
            holder.luckyPositionTitle.setTextColor(context.getResources().getColor(R.color.c_hint_color));

            holder.luckyColorText.setTextColor(context.getResources().getColor(R.color.c_hint_color));
            holder.luckyNumberText.setTextColor(context.getResources().getColor(R.color.c_hint_color));
            holder.luckyPositionText.setTextColor(context.getResources().getColor(R.color.c_hint_color));
            holder.luckyColorText.setText("？");
            holder.luckyNumberText.setText("？");
            holder.luckyPositionText.setText("？");

            holder.roundView.setArcColor(context.getResources().getColor(R.color.c_dcdddd));
            // Redraws the round view so the new arc colour is painted.
            holder.roundView.invalidate();
        } else {
            holder.luckyColorTitle.setTextColor(context.getResources().getColor(R.color.c_global_color));
            holder.luckyNumberTitle.setTextColor(context.getResources().getColor(R.color.c_global_color));
            holder.luckyPositionTitle.setTextColor(context.getResources().getColor(R.color.c_global_color));

            holder.luckyColorText.setTextColor(context.getResources().getColor(R.color.c_common_red));
            holder.luckyNumberText.setTextColor(context.getResources().getColor(R.color.c_common_red));
            holder.luckyPositionText.setTextColor(context.getResources().getColor(R.color.c_common_red));

            //额外赋值
            holder.luckyColorText.setText(value5);
            holder.luckyNumberText.setText(value4);
            holder.luckyPositionText.setText(value6);

            holder.roundView.setArcColor(context.getResources().getColor(R.color.c_fcdddb));
            holder.roundView.invalidate();
        }
    }

    private void bindMonthInfo(MonthFortuneHolder holder) {
        // Without data, the card shows today's date with the 当天 suffix, a question-mark icon at 0
        // for the overall score and fixed bar values.
        if (bean==null) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so adding 1 turns January's 0 into 1 for display.
            int month = calendar.get(Calendar.MONTH) + 1;
            int dom = calendar.get(Calendar.DAY_OF_MONTH);
            String time = String.format("运势时间：%1$d年%2$d月%3$d日（当天）", year, month, dom);
            holder.timeText.setText(time);
            //整体运势
            holder.roundView.setProgressIcon(0, "整体运势", R.mipmap.icon_wenhao);

            holder.monthYsView.setValues(30, 77, 55);
        } else {
            String time = String.format("运势时间：%1$s", bean.getMonth().getMonth());
            holder.timeText.setText(time);
            //整体运势
            holder.roundView.setProgressLabel(bean.getMonth().getFen(), "整体运势");

            // The bars receive the work, love and wealth scores in that order, matching the
            // argument order used by bindWeekInfo.
            holder.monthYsView.setValues(bean.getMonth().getShiye().getFen(), bean.getMonth().getGangqing().getFen(), bean.getMonth().getCaiyun().getFen());
        }

    }

    private void bindWeekInfo(WeekFortuneHolder holder) {
        if (bean==null) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int dom = calendar.get(Calendar.DAY_OF_MONTH);
            String time = String.format("运势时间：%1$d年%2$d月%3$d日（当天）", year, month, dom);
            holder.timeText.setText(time);
            //整体运势
            holder.roundView.setProgressIcon(0, "整体运势", R.mipmap.icon_wenhao);

            holder.weekYsView.setValues(45, 80, 75);
        } else {
            // The week range is shown as start~end, using the bean's strings as they are.
            String time = String.format("运势时间：%1$s~%2$s", bean.getWeek().getStart(), bean.getWeek().getEnd());
            holder.timeText.setText(time);
            //整体运势
            holder.roundView.setProgressLabel(bean.getWeek().getAll().getFen(), "整体运势");

            holder.weekYsView.setValues(bean.getWeek().getShiye().getFen(), bean.getWeek().getGanqing().getFen(), bean.getWeek().getCaiyun().getFen());
        }

    }

    //tomorrow
    private void bindQushiInfo(QushiFortuneHolder holder, boolean tomorrow) {
        //tomorrow 设置 今日 明日运势曲线
        holder.qushiView.setNextDay(tomorrow);

        // Without data, the date is today or, for tomorrow, one day later. Calendar.add rolls over
        // month and year, so December 31 becomes January 1 of the next year. Only today's date
        // gets the 当天 suffix.
        if (bean==null) {
            Calendar calendar = Calendar.getInstance();
            if (tomorrow) {
                // Only the fallback path shifts the Calendar; with data, the date string comes
                // straight from the bean.
                calendar.add(Calendar.DATE, 1);
            }
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int dom = calendar.get(Calendar.DAY_OF_MONTH);
            String time = "";
            if (tomorrow) {
                time = String.format("运势时间：%1$d年%2$d月%3$d日", year, month, dom);
            } else {
                time = String.format("运势时间：%1$d年%2$d月%3$d日（当天）", year, month, dom);
            }

            holder.timeText.setText(time);

            //曲线总分
            List<Integer> fen = new ArrayList<>();
            // Seven equal scores of 65 give the curve a flat line when there is no data.
            fen.add(65);
            fen.add(65);
            fen.add(65);
            fen.add(65);
            fen.add(65);
            fen.add(65);
            fen.add(65);
            holder.qushiView.setData(fen);

            //整体运势
            holder.roundView.setProgressIcon(0, "整体运势", R.mipmap.icon_wenhao);
        } else {
            String time = "";
            if (tomorrow) {
                time = String.format("运势时间：%1$s", bean.getTomorrow().getDay());
            } else {
                time = String.format("运势时间：%1$s（当天）", bean.getDay().getDay());
            }

            holder.timeText.setText(time);

            // With data, the overall score comes from the tomorrow or day section. The curve,
            // however, always comes from the week section's qushifen for the chosen category.
            if (tomorrow) {
                //整体运势
                holder.roundView.setProgressLabel(bean.getTomorrow().getFen(), "整体运势");

                selectChoice(holder, tomorrowChoice);
                //重置曲线
                List<Integer> list = null;
                if (tomorrowChoice == 0) {
                    list = bean.getWeek().getGanqing().getQushifen();
                } else if (tomorrowChoice == 1) {
                    list = bean.getWeek().getShiye().getQushifen();
                } else if (tomorrowChoice == 2) {
                    list = bean.getWeek().getCaiyun().getQushifen();
                }
                // A choice outside 0 to 2, or a null list, skips setData. The reused curve view
                // then keeps whatever data it last received.
                if (list != null) {
                    holder.qushiView.setData(list);
                }
            } else {
                //整体运势
                holder.roundView.setProgressLabel(bean.getDay().getFen(), "整体运势");

                selectChoice(holder, dayChoice);
                //重置曲线
                List<Integer> list = null;
                if (dayChoice == 0) {
                    list = bean.getWeek().getGanqing().getQushifen();
                } else if (dayChoice == 1) {
                    list = bean.getWeek().getShiye().getQushifen();
                } else if (dayChoice == 2) {
                    list = bean.getWeek().getCaiyun().getQushifen();
                }
                if (list != null) {
                    holder.qushiView.setData(list);
                }
            }
        }

    }

    /**
     * Gives the chosen category button the e35c57 shape and white text and resets the other two to
     * the ffefee shape and the global text colour. It then shows or hides the left, middle and
     * right line groups that the comments label as arrows. An index outside 0 to 2 changes
     * nothing.
     */
    private void selectChoice(FortuneDetailHolder holder, int index) {
        if (index == 0) {
            //爱情
            holder.loveYunText.setBackgroundResource(R.drawable.shape_e35c57_solid_nocorner);
            holder.workYunText.setBackgroundResource(R.drawable.shape_ffefee_solid_nocorner);
            holder.moneyYunText.setBackgroundResource(R.drawable.shape_ffefee_solid_nocorner);
            holder.loveYunText.setTextColor(context.getResources().getColor(R.color.c_white));
            holder.workYunText.setTextColor(context.getResources().getColor(R.color.c_global_color));
            holder.moneyYunText.setTextColor(context.getResources().getColor(R.color.c_global_color));

            //左箭头
            ViewUtils.hideViews(holder.leftLine, holder.topLine1, holder.bottomLine1, holder.middleLine1);
            //中箭头
            ViewUtils.showViews(holder.topLine2, holder.bottomLine2, holder.middleLine2, holder.rightLine, holder.topLine3, holder.bottomLine3);
        } else if (index == 1) {
            //工作
            holder.loveYunText.setBackgroundResource(R.drawable.shape_ffefee_solid_nocorner);
            holder.workYunText.setBackgroundResource(R.drawable.shape_e35c57_solid_nocorner);
            holder.moneyYunText.setBackgroundResource(R.drawable.shape_ffefee_solid_nocorner);
            holder.loveYunText.setTextColor(context.getResources().getColor(R.color.c_global_color));
            holder.workYunText.setTextColor(context.getResources().getColor(R.color.c_white));
            holder.moneyYunText.setTextColor(context.getResources().getColor(R.color.c_global_color));

            //左箭头
            ViewUtils.showViews(holder.leftLine, holder.topLine1, holder.bottomLine1);
            //中箭头
            ViewUtils.hideViews(holder.middleLine1, holder.middleLine2, holder.topLine2, holder.bottomLine2);
            //右箭头
            ViewUtils.showViews(holder.rightLine, holder.topLine3, holder.bottomLine3);
        } else if (index == 2) {
            //财富
            holder.loveYunText.setBackgroundResource(R.drawable.shape_ffefee_solid_nocorner);
            holder.workYunText.setBackgroundResource(R.drawable.shape_ffefee_solid_nocorner);
            holder.moneyYunText.setBackgroundResource(R.drawable.shape_e35c57_solid_nocorner);
            holder.loveYunText.setTextColor(context.getResources().getColor(R.color.c_global_color));
            holder.workYunText.setTextColor(context.getResources().getColor(R.color.c_global_color));
            holder.moneyYunText.setTextColor(context.getResources().getColor(R.color.c_white));

            //左箭头
            ViewUtils.showViews(holder.leftLine, holder.topLine1, holder.bottomLine1);
            //中箭头
            ViewUtils.showViews(holder.middleLine1, holder.topLine2, holder.bottomLine2);
            //右箭头
            ViewUtils.hideViews(holder.rightLine, holder.topLine3, holder.bottomLine3, holder.middleLine2);
        }

    }

    @Override
    public int getItemCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else if (position == 1) {
            return VIEW_TYPE_TAB;
        } else if (position == 3) {
            return VIEW_TYPE_BOTTOM;
        } else if (tabIndex == 1) {
            return VIEW_TYPE_TODAY;
        } else if (tabIndex == 2) {
            return VIEW_TYPE_TODAY;
        } else if (tabIndex == 3) {
            return VIEW_TYPE_WEEK;
        } else if (tabIndex == 4) {
            return VIEW_TYPE_MONTH;
        }

        return super.getItemViewType(position);
    }
}
