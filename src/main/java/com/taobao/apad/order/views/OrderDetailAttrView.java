/*
 * Section of the order detail page that shows an attribute group: a title plus a table with one
 * row per named attribute. refresh clears the section, sets the title, then builds each TableRow
 * in code with a name label and, when any values exist, a value label joined from that row's
 * column data. Both labels use the text_red color, 14dip size, at most two lines with end
 * ellipsis, and capped widths from dimension resources.
 */
package com.taobao.apad.order.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.taobao.apad.R;

import java.util.List;

import cyvolor.mtop.order.queryOrderDetail.MtopOrderQueryOrderDetailResponseDataOrderAttr;
import cyvolor.mtop.order.queryOrderDetail.MtopOrderQueryOrderDetailResponseDataOrderAttrTable;
import cyvolor.mtop.order.queryOrderDetail.MtopOrderQueryOrderDetailResponseDataOrderAttrTableColData;

import unnamed.AppFonts;

/**
 * 订单详情附属信息区
 */
@SuppressLint("InflateParams")
public class OrderDetailAttrView extends FrameLayout {

    private TextView titleView = null;
    private TableLayout tableLayout = null;

    public OrderDetailAttrView(Context context) {
        super(context);
        initViews();
    }

    public OrderDetailAttrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OrderDetailAttrView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflates the attribute layout into this frame and looks up the title and table by id;
     * refresh and reset depend on these lookups.
     */
    private void initViews() {
        View mainView = inflate(getContext(), R.layout.activity_orderdetail_attr_area, null);
        this.addView(mainView);

        titleView = (TextView) mainView.findViewById(R.id.id_orderdetail_attr_title);
        tableLayout = (TableLayout) mainView.findViewById(R.id.id_orderdetail_attr_table);
    }

    /**
     * Clears the title and drops every table row, so a refresh never stacks rows on top of old
     * ones.
     */
    public void reset() {
        if (titleView != null) {
            titleView.setText("");
        }
        if (tableLayout != null) {
            tableLayout.removeAllViews();
        }
    }

    public void refresh(MtopOrderQueryOrderDetailResponseDataOrderAttr attrData) {
        this.reset();
        // Null data leaves the section blank after the reset, and a null or empty table leaves
        // only the title.
        if (attrData != null) {
            titleView.setText(attrData.getTitle());
            List<MtopOrderQueryOrderDetailResponseDataOrderAttrTable> tableRows = attrData.getTable();
            
            if( tableRows != null && tableRows.size() > 0 ){
                Resources resources = getResources();
                // Normal rows get detail_label_spacing as bottom margin; the bottom variant has
                // none. Each params object is shared by every row that uses it.
                int spacePixels = (int) resources.getDimension(R.dimen.detail_label_spacing);
                TableLayout.LayoutParams normalTrParams = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                normalTrParams.setMargins(0, 0, 0, spacePixels);
                TableLayout.LayoutParams bottomTrParams = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                bottomTrParams.setMargins(0, 0, 0, 0);
                
                int color = resources.getColor(R.color.text_red);
                //----- 创建属性名 -----
                TableLayout.LayoutParams headerLayoutParams = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                headerLayoutParams.setMargins( 0, 0, spacePixels, spacePixels );
                //----- 创建值 -----
                int maxNameWidth = (int) resources.getDimension(R.dimen.detail_label_maxnamewidth);//替代dimens.xml的int类型值设定
                int maxValueWidth = (int) resources.getDimension(R.dimen.detail_label_maxvaluewidth);
                
                //----- 遍历属性行 -----
                int maxRowIndex = tableRows != null ? tableRows.size() : 0;
                for(MtopOrderQueryOrderDetailResponseDataOrderAttrTable tr : tableRows ){
                    //----- 行 -----
                    TableRow trv = new TableRow(getContext());
                    // The no-margin params are picked only when the table holds exactly one row;
                    // with three rows, all three get the spaced margin.
                    trv.setLayoutParams(1 != maxRowIndex ? normalTrParams : bottomTrParams );
                    trv.setOrientation(LinearLayout.HORIZONTAL);
                    //----- 列 -----
                    String nameString = tr.colName;
                    // A row with an empty name is skipped completely, values included.
                    if (!TextUtils.isEmpty(nameString)) {
                        final TextView nameTextView = new TextView(getContext());
                        // The name gets a full-width colon appended and goes in column 0.
                        nameTextView.setText(nameString + "：");
                        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        nameTextView.setSingleLine(false);
                        nameTextView.setEllipsize(TextUtils.TruncateAt.END);
                        nameTextView.setTextColor(color);
                        nameTextView.setMaxLines(2);
                        nameTextView.setMaxWidth(maxNameWidth);
                        nameTextView.setTypeface(AppFonts.wordFont);
                        
                        trv.addView(nameTextView, 0);

                        String valueString = null;
                        for( MtopOrderQueryOrderDetailResponseDataOrderAttrTableColData colData : tr.colData ) {
                            // Values are joined with two spaces, but an empty running string is
                            // replaced by the next value: "a","b" gives "a  b", and "","b" gives
                            // "b".
                            valueString =  TextUtils.isEmpty(valueString) ?  colData.value : valueString + "  " + colData.value;
                        }

                        // A row whose joined value is empty keeps only its name label.
                        if(!TextUtils.isEmpty(valueString)) {
                            final TextView dataTextView = new TextView(getContext());
                            dataTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            dataTextView.setSingleLine(false);
                            dataTextView.setMaxWidth(maxValueWidth);
                            dataTextView.setMaxLines(2);
                            dataTextView.setEllipsize(TextUtils.TruncateAt.END);
                            dataTextView.setTextColor(color);
                            dataTextView.setTypeface(AppFonts.wordFont);
                            dataTextView.setText(valueString);
                            
                            trv.addView(dataTextView, 1);
                        }
                        
                        // The row is added to the table only when it has a name.
                        tableLayout.addView(trv);
                    }
                    
                }
                
            }
        }
        
    }
}
