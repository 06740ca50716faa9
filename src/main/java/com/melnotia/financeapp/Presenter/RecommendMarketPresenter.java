/*
 * Requests recommended market entries through GetRecommendMarketImpl and passes the list, or the
 * Volley error, to RecommendMarketView. No loading indicator is shown or dismissed here.
 */
package com.melnotia.financeapp.Presenter;

import com.android.volley.VolleyError;
import com.melnotia.financeapp.entities.market.RecommendEntity;
import com.melnotia.financeapp.listenershow.RecommendMarketView;
import com.melnotia.financeapp.model.GetRecommendMarketImpl;
import com.melnotia.financeapp.model.RecommendMarketListener;

import java.util.List;

public class RecommendMarketPresenter {
    private GetRecommendMarketImpl mGetRecommendMarketImpl;
    RecommendMarketView mRecommendMarketView;

    public RecommendMarketPresenter(RecommendMarketView recommendMarketView) {
        this.mRecommendMarketView = recommendMarketView;
        mGetRecommendMarketImpl = new GetRecommendMarketImpl();
    }

    public void getRecommendMarketFromSer(String market, String content) {

        // The listener is passed first and market and content after it, the reverse of this
        // method's parameter order. Both strings reach the model unchanged.
        mGetRecommendMarketImpl.getMarket(new RecommendMarketListener() {
            @Override
            public void onDataSuccessed(List<RecommendEntity> datas) {

                mRecommendMarketView.onData(datas);
            }

            @Override
            public void onFailed(VolleyError error) {
                mRecommendMarketView.onFailed(error);
            }
        }, market, content);

    }
}
