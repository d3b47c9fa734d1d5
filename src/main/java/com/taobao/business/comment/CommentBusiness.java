/*
 * Drives the comment list for one item. It wires a ListDataLogic to a ListDataSource backed by
 * CommentConnectorHelper, and it keeps one Parameter instance that it shares with that logic. Each
 * doCommentR call clears old results, rewrites the shared parameters for the chosen filter and
 * asks for the next page. Rows are then read back as CommentItem through getCommentItem.
 */
package com.taobao.business.comment;

import android.app.Application;
import com.veltara.datalogic.ListBaseAdapter;
import android.taobao.datalogic.ListDataLogic;
import android.taobao.datalogic.ListDataSource;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.Parameter;

import com.taobao.business.comment.dataobject.CommentItem;
import com.taobao.business.comment.protocol.CommentConnectorHelper;

/**
 *
 * taobao 商品详情页面商品评论相关功能
 *
 */
public class CommentBusiness {
    private ListDataLogic mDatalogic;
    private Parameter mParam;
    private Application mContext;
    private String mItemId;

    public CommentBusiness(Application context, ListBaseAdapter adapter, String itemId) {
        mItemId = itemId;
        mContext = context;

        // 构建评论请求模型
        ListDataSource ds = new ListDataSource(new CommentConnectorHelper(), mContext);
        mDatalogic = new ListDataLogic(adapter, ds, 2, new ImagePoolBinder("detail_comment", mContext, 1, 1));

        // 构建评论请求参数
        mParam = new Parameter();
        // The same Parameter object is kept in mParam and later changed in place. It must not be
        // replaced with a new instance after this point, or the data logic would keep reading the
        // old one.
        mDatalogic.setParam(mParam);
    }

    public ListDataLogic getDataLogic() {
        return mDatalogic;
    }

    public void destroy() {
        mDatalogic.destroy();
    }


    /**
     * commentType 0 sends rateType "1", 1 sends "0", and any other value sends "-1". Clearing
     * first keeps the previous filter's rows and keys out of the new request.
     */
    public void doCommentR(int commentType) {
        mDatalogic.clear();
        mParam.clearParam();

        mParam.putParam(CommentConnectorHelper.PARAM_HASRATECONTENT, "1");
        if (commentType == 0) {
            mParam.putParam(CommentConnectorHelper.PARAM_RATETYPE, "1");
        } else if (commentType == 1) {
            mParam.putParam(CommentConnectorHelper.PARAM_RATETYPE, "0");
        } else {
            mParam.putParam(CommentConnectorHelper.PARAM_RATETYPE, "-1");
        }

        mParam.putParam(CommentConnectorHelper.PARAM_AUCTIONNUMID, mItemId);
        mParam.putParam(CommentConnectorHelper.PARAM_ORDERTYPE, "feedbackdate");

        mDatalogic.nextPage();
    }

    /**
     * The cast holds because the connector fills pages with CommentItem arrays.
     */
    public CommentItem getCommentItem(int position) {
        return (CommentItem) mDatalogic.getItem(position);
    }


}
