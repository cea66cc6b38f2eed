/*
 * Receives the numbered updates that buildAlmanacData publishes and, for each one, calls the
 * matching method on the presenter's view with the bound ViewHolder. text carries the show mode
 * for the chong-sha and twelve-hour sections, and index is the list position that a few sections
 * need. onCompleted marks the view ready. Codes outside 1 to 19 match no case and are ignored.
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.adapter.AlmanacAdapter3;
import com.tx.txalmanac.bean.BaseAlmanacData;

import rx.Subscriber;

/**
 * @Description: 按更新类型逐项刷新Item数据的订阅者
 */
class UpdateSubscriber extends Subscriber<BaseAlmanacData> {
    final AlmanacPresenter2 presenter;
    final AlmanacAdapter3.ViewHolder holder;
    final String text;
    final int index;

    UpdateSubscriber(AlmanacPresenter2 presenter, AlmanacAdapter3.ViewHolder holder, String text, int index) {
        this.presenter = presenter;
        this.holder = holder;
        this.text = text;
        this.index = index;
    }

    @Override
    public void onCompleted() {
        // Matches the onViewReady call at the end of bindAlmanacData.
        presenter.view.onViewReady();
    }

    @Override
    public void onError(Throwable e) {}

    @Override
    public void onNext(BaseAlmanacData baseData) {
        handleUpdate(baseData);
    }

    /**
     * Each case reads only its own section's fields from the carried AlmanacData. Codes 14 and 15
     * map to yi and ji, matching the codes set in buildAlmanacData even though 15 is published
     * first.
     */
    public void handleUpdate(BaseAlmanacData baseData) {
        switch (baseData.getUpdateType()) {
            case 1:
                presenter.view.showText(baseData.getAlmanacData().getNongli(), holder);
                break;
            case 2:
                presenter.view.showTextAlt(baseData.getAlmanacData().getJinian(), holder);
                break;
            case 3:
                presenter.view.showBazi(baseData.getAlmanacData().getBaziData(), holder);
                break;
            case 4:
                presenter.view.showZhishen(baseData.getAlmanacData().getZhishenBean(), holder);
                break;
            case 5:
                // text is passed through as the show mode here and for code 18.
                presenter.view.showChongSha(baseData.getAlmanacData().getChongShaData(), holder,text);
                break;
            case 6:
                // index, the list position, is passed only for codes 6, 10 and 11.
                presenter.view.showWuxing(baseData.getAlmanacData().getWuxingBeanData(), holder, index);
                break;
            case 7:
                presenter.view.showPengzu(baseData.getAlmanacData().getPengzuData(), holder);
                break;
            case 8:
                presenter.view.showTextPair(baseData.getAlmanacData().getJianchuName(), baseData.getAlmanacData().getJianchuExplain(), holder);
                break;
            case 9:
                presenter.view.showTextPairAlt(baseData.getAlmanacData().getTaishenName(), baseData.getAlmanacData().getTaishenExplain(), holder);
                break;
            case 10:
                presenter.view.showTextTriple(baseData.getAlmanacData().getXingsuName(), baseData.getAlmanacData().getXingsuShiju(), baseData.getAlmanacData().getXingsuExplain(), holder, index);
                break;
            case 11:
                presenter.view.showTextTripleAlt(baseData.getAlmanacData().getLuckyShengxiao(), baseData.getAlmanacData().getLuckyLiuhe(), baseData.getAlmanacData().getLuckyDizhi(), holder, index);
                break;
            case 12:
                presenter.view.showStringArray(baseData.getAlmanacData().getJishens(), baseData.getAlmanacData().getJishen(), baseData.getAlmanacData().getJiShenJsonArr(), holder);
                break;
            case 13:
                presenter.view.showStringArrayAlt(baseData.getAlmanacData().getXiongs(), baseData.getAlmanacData().getXiongshen(), baseData.getAlmanacData().getXiongShenJsonArr(), holder);
                break;
            case 14:
                presenter.view.showStringArrayExtra(baseData.getAlmanacData().getYiArr(), baseData.getAlmanacData().getYi(), baseData.getAlmanacData().getYiJsonArr(), holder);
                break;
            case 15:
                presenter.view.showStringArrayMore(baseData.getAlmanacData().getJiArr(), baseData.getAlmanacData().getJi(), baseData.getAlmanacData().getJiJsonArr(), holder);
                break;
            case 16:
                presenter.view.showShenFangwei(baseData.getAlmanacData().getShenFangweiBean(), holder);
                break;
            case 17:
                presenter.view.showTextExtra(baseData.getAlmanacData().getShengmen(), holder);
                break;
            case 18:
            	presenter.view.showShichenYi(baseData.getAlmanacData().getJx(), baseData.getAlmanacData().getShichen_ganzhi(), baseData.getAlmanacData().getShichenHour(),
                        baseData.getAlmanacData().getAlmanacCurrentShiChenYJ(), baseData.getAlmanacData().getYearMonthDay(), holder, text);
                break;
            case 19:
                // Code 19 is published last and carries the fully built object.
                presenter.view.showAlmanac(baseData.getAlmanacData(), holder);
                break;
        }
    }
}
