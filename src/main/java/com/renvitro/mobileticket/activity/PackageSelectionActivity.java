/*
 * Lets a user pick boarding and alighting stations for one bus schedule, then choose between a
 * package ticket and a plain ticket before moving on to the order form. onCreate reads the launch
 * extras and calls loadScheduleInfo, which replaces flightData with fresh server data. initViews
 * and initStations then preselect stations and draw them, refreshBookButtons looks up the fare for
 * the chosen pair, and loadPackagePrice asks the server for a package and fills the vertical or
 * horizontal package layout (the saved config decides which one shows). Later station changes
 * arrive through onActivityResult from the picker screens, or through StationReceiver, and both
 * paths redraw from the shared startStation, endStation and flightData fields. The booking buttons
 * check that both stations are set and pass everything to goToOrderWrite.
 */
package com.renvitro.mobileticket.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.LabelAdapter;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;
import com.renvitro.mobileticket.appserver.resultBean.PackageInfoBean;
import com.renvitro.mobileticket.baseview.NoScrollListview;
import com.renvitro.mobileticket.baseview.TextViewDrawable;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.renvitro.mobileticket.utils.DateUtils2;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.NetworkUtils;
import com.renvitro.mobileticket.utils.PriceFormatter;

import com.renvitro.mobileticket.utils.DensityUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;

/**
 * Implements OnClickListener so that one switch in onClick serves the back row, both station
 * pickers, every booking button, the service hint and the map-enabled station labels.
 * OnReloadListener lets the base class call reload from its error and no-network page states.
 */
public class PackageSelectionActivity extends BaseActivity implements OnClickListener, BaseActivity.OnReloadListener {

    @BindView(R.id.ll_back_ps)
    LinearLayout llBackPs;
    @BindView(R.id.ps_start_end_station)
    TextView psStartEndStation;
    @BindView(R.id.tv_order_line_time)
    TextView mTvOrderLineTime;
    @BindView(R.id.ll_choose_start_station)
    LinearLayout llChooseStartStation;
    @BindView(R.id.tv_choose_start_station)
    TextView mTvChooseStartStation;
    @BindView(R.id.tv_start_address_detail)
    TextView mTvStartAddressDetail;
    @BindView(R.id.tv_start_note)
    TextView mTvStartNote;
    @BindView(R.id.ll_choose_end_station)
    LinearLayout llChooseEndStation;
    @BindView(R.id.tv_choose_end_station)
    TextView mTvChooseEndStation;
    @BindView(R.id.tv_end_address_detail)
    TextView mTvEndAddressDetail;
    @BindView(R.id.tv_end_note)
    TextView mTvEndNote;
    /**
     * The nops views form the plain-fare layout. It shows when no package is offered, when the
     * package request fails, and in rebooking mode. Its visibility later decides the allowPackage
     * extra in goToOrderWrite.
     */
    @BindView(R.id.nops_item_price)
    TextView nopsItemPrice;
    @BindView(R.id.nops_item_book_btn)
    Button nopsItemBookBtn;
    @BindView(R.id.nops_lay)
    LinearLayout nopsLay;
    @BindView(R.id.tv_order_line_msg)
    TextView mTvOrderLineMsg;
    @BindView(R.id.tv_service_hint)
    TextView mTvServiceHint;
    @BindView(R.id.ll_service_hint)
    LinearLayout mLlServiceHint;
    @BindView(R.id.tv_transfer_hint)
    TextView mTvTransferHint;

    /**
     * Views of the vertical package layout: a package card and a regular card, each with its own
     * label list, price and book button.
     */
    @BindView(R.id.ll_package_vertical)
    LinearLayout llPackageVertical;
    @BindView(R.id.tv_package_name_vertical)
    TextView mTvPackageNameVertical;
    @BindView(R.id.nslv_package_label_vertical)
    NoScrollListview mNslvPackageLabelVertical;
    @BindView(R.id.tv_package_title_vertical)
    TextView mTvPackageTitleVertical;
    @BindView(R.id.tv_package_price_vertical)
    TextView mTvPackagePriceVertical;
    @BindView(R.id.tv_package_book_vertical)
    TextView mTvPackageBookVertical;
    @BindView(R.id.iv_package_hint_vertical)
    ImageView mIvPackageHintVertical;
    @BindView(R.id.tv_normal_name_horizontal)
    TextView mTvNormalNameHorizontal;
    @BindView(R.id.nslv_normol_label_horizontal)
    NoScrollListview mNslvNormolLabelHorizontal;
    @BindView(R.id.nslv_normol_label_vertical)
    NoScrollListview mNslvNormolLabelVertical;
    @BindView(R.id.tv_normal_price_vertical)
    TextView mTvNormalPriceVertical;
    @BindView(R.id.tv_normal_book_vertical)
    TextView mTvNormalBookVertical;
    @BindView(R.id.tv_normal_title_vertical)
    TextView mTvNormalTitleVertical;

    /**
     * Views of the horizontal package layout: two tabs (package and regular) sharing one price and
     * one book button. The tab click handlers in initViews swap which label list and title are
     * visible.
     */
    @BindView(R.id.ll_package_horizontal)
    LinearLayout llPackageHorizontal;
    @BindView(R.id.iv_choose)
    ImageView mIvChoose;
    @BindView(R.id.tv_package_name_horizontal)
    TextView mTvPackageNameHorizontal;
    @BindView(R.id.iv_hint_horizontal)
    ImageView mIvHintHorizontal;
    @BindView(R.id.nslv_package_label_horizontal)
    NoScrollListview mNslvPackageLabelHorizontal;
    @BindView(R.id.tv_price_horizontal)
    TextView mTvPriceHorizontal;
    @BindView(R.id.tv_book_horizontal)
    TextView mTvBookHorizontal;
    @BindView(R.id.tv_package_title_horizontal)
    TextView mTvPackageTitleHorizontal;
    @BindView(R.id.tv_normal_title_horizontal)
    TextView mTvNormalTitleHorizontal;
    @BindView(R.id.ll_package_check_horizontal)
    LinearLayout mLlPackageCheckHorizontal;
    @BindView(R.id.ll_normal_check_horizontal)
    LinearLayout mLlNormalCheckHorizontal;


    /**
     * Station labels that show either placeholder text or the station name. appendMapIcon adds a
     * map icon to them, and once updateMapIcons makes them clickable they open NavigationActivity.
     */
    @BindView(R.id.tvd_order_end)
    TextViewDrawable mTvdOrderEnd;
    @BindView(R.id.tvd_order_start)
    TextViewDrawable mTvdOrderStart;



    /**
     * Request codes that tell onActivityResult whether a picker result belongs to the boarding or
     * the alighting side. Both pickers reply with the same result codes, so these are the only
     * thing that separates the two sides.
     */
    private int startStationRequest = 333, endStationRequest = 444;
    /**
     * Holds the activity itself and is used for toasts, preferences and intents, including inside
     * the anonymous callbacks.
     */
    private Context context = this;
    /**
     * date is the plain date text from the launch intent. It is the fallback text for the
     * line-time label and is forwarded to the order screen.
     */
    private String date, pageTitle;
    public String startAddress, endAddress;
    private String bizCode;
    /**
     * chooseDate comes from the launch intent. It is only passed on to the picker screens and the
     * order screen.
     */
    public Date chooseDate;
    /**
     * Stays null until initViews runs. reload uses that null to tell whether a schedule response
     * was ever handled, and formatRelativeDay counts days from this value.
     */
    private Date today;
    /**
     * Read from the "isChange" extra. In this rebooking mode the package layouts stay hidden, the
     * book button reads 改签, and the order extras are forwarded.
     */
    private boolean isChange;
    /**
     * Starts as the intent extra and is replaced by the first entry of the schedule response. Its
     * station lists have their check and canBuy flags changed in place, and those lists are handed
     * to the pickers.
     */
    public ChooseFlightData.DataBean flightData;
    /**
     * null means the side is not chosen yet. Every booking path requires both stations to be set,
     * and most display methods branch on which of them are null.
     */
    private ChooseFlightData.DataBean.StationBean startStation, endStation;
    private double fullPriceInput;//获取套餐时传入的全价
    /**
     * Both halfPackagePrice fields are set from the package's half price, only after a successful
     * response outside rebooking. They stay 0 otherwise, and a 0 makes goToOrderWrite send isPS
     * false.
     */
    private double halfPackagePrice = 0;//套餐返回的半价
    private double halfPackagePriceSaved = 0;//套餐返回的半价
    /**
     * Set only by refreshBookButtons, when the stations are not both chosen and every price item
     * has the same full price. A nonzero value is reused by onActivityResult in place of the fare
     * looked up for the chosen pair.
     */
    private double fullTicketPriceSaved = 0;
    private double halfTicketPriceSaved = 0;
    /**
     * true by default, so the horizontal layout starts on the package tab. The tab handlers flip
     * it, tv_book_horizontal reads it to pick the fare, and bindPackageInfo reads it to decide
     * whether to show the link icon.
     */
    private boolean isPackageSelected = true;
    private boolean hasPackageLink = false;//是否有套餐描述文件链接存在
    private String displayDate;//出车日期文字

    /**
     * Each label list gets its own adapter instance. The two package lists share the same
     * description labels, and the two regular lists share the same general labels.
     */
    private LabelAdapter packageAdapterVertical;
    private LabelAdapter normalAdapterVertical;
    private LabelAdapter packageAdapterHorizontal;
    private LabelAdapter normalAdapterHorizontal;
    /**
     * Both receivers are registered in onCreate and unregistered in onDestroy.
     */
    private StationReceiver stationReceiver;
    private CloseReceiver closeReceiver;

    /**
     * Draws a station chosen in the appointment picker (result code 22) or received by
     * StationReceiver. isStartStation decides which field is replaced, but both sides are redrawn
     * from the fields every time, so choosing one side also refreshes the other side's labels.
     * Only the first list entry is marked as checked, and the other flags are left as they are.
     */
    private void applyStationChoice(boolean isStartStation, ChooseFlightData.DataBean.StationBean station) {
        if (isStartStation) {
            startStation = station;
            flightData.getOnStations().get(0).setCheck(true);
        }
        if (startStation == null) {
            mTvChooseStartStation.setText("选择");
            mTvdOrderStart.setText("到哪里接我");
            mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_cccccc));
            mTvStartAddressDetail.setVisibility(View.GONE);
            mTvStartNote.setVisibility(View.GONE);
            // When no start station is set, the plain date text comes back only if the label holds
            // no "-". A range line such as "08:00-08:30乘车" is kept, while a single-time line is
            // replaced.
            if (!mTvOrderLineTime.getText().toString().contains("-")) {
                mTvOrderLineTime.setText(date);
            }
        } else {
            // Times are formatted in GMT+8 whatever the device zone is. Station timestamps are in
            // seconds, hence the multiplication by 1000 before building each Date.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            String startTime = sdf.format(new Date(startStation.getStartTs() * 1000));
            String time = sdf.format(new Date(startStation.getOnTs() * 1000));
            mTvChooseStartStation.setText("修改");
            mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_333333));
            mTvdOrderStart.setText(startStation.getStationName());
            if (startStation.getStationAddress() == null || startStation.getStationAddress().equals("")) {
                mTvStartAddressDetail.setVisibility(View.GONE);
            } else {
                mTvStartAddressDetail.setVisibility(View.VISIBLE);
                mTvStartAddressDetail.setText(startStation.getStationAddress());
            }
            if (startStation.getStationNote() == null || startStation.getStationNote().equals("")) {
                mTvStartNote.setVisibility(View.GONE);
            } else {
                mTvStartNote.setVisibility(View.VISIBLE);
                mTvStartNote.setText(startStation.getStationNote());
            }

            //更新出车时间显示
            SimpleDateFormat sdfDate = new SimpleDateFormat("MM月dd日");
            sdfDate.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            // Gives, for example, "MM月dd日" followed by a space and 今天, 明天, 后天 or a weekday from
            // formatRelativeDay. It is kept in the field as well as used in the line-time text
            // below.
            displayDate = sdfDate.format(new Date(startStation.getOnTs() * 1000)) + " " + formatRelativeDay(new Date(startStation.getOnTs() * 1000));
            // Type 1 stations use 乘车 wording and all others use 接您. A nonzero startTs gives a
            // range such as "08:00-08:30乘车". Otherwise scheduleMode 1 shows the exact time, and
            // any other mode puts 前 after it, e.g. "08:30前乘车".
            if (startStation.getStationType() == 1) {
                //固定点
                if (startStation.getStartTs() != 0) {
                    mTvOrderLineTime.setText(displayDate + " " + startTime + "-" + time + "乘车");
                } else {
                    if (flightData.getScheduleMode() == 1) {
                        mTvOrderLineTime.setText(displayDate + " " + time + "乘车");
                    } else {
                        mTvOrderLineTime.setText(displayDate + " " + time + "前乘车");
                    }
                }
            } else {
                //约定点
                if (startStation.getStartTs() != 0) {
                    mTvOrderLineTime.setText(displayDate + " " + startTime + "-" + time + "接您");
                } else {
                    if (flightData.getScheduleMode() == 1) {
                        mTvOrderLineTime.setText(displayDate + " " + time + "接您");
                    } else {
                        mTvOrderLineTime.setText(displayDate + " " + time + "前接您");
                    }
                }

            }
        }
        // The end side follows the same pattern as the start side but has no line-time text.
        if (!isStartStation) {
            //更新下车点
            endStation = station;
            flightData.getOffStations().get(0).setCheck(true);
        }
        // Null resets the end labels to the placeholder and hides the address and note rows.
        if (endStation == null) {
            mTvChooseEndStation.setText("选择");
            mTvdOrderEnd.setText("送我到哪里");
            mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_cccccc));
            mTvEndAddressDetail.setVisibility(View.GONE);
            mTvEndNote.setVisibility(View.GONE);
        } else {
            mTvChooseEndStation.setText("修改");
            mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_333333));
            mTvdOrderEnd.setText(endStation.getStationName());
            if (endStation.getStationAddress() == null || endStation.getStationAddress().equals("")) {
                mTvEndAddressDetail.setVisibility(View.GONE);
            } else {
                mTvEndAddressDetail.setVisibility(View.VISIBLE);
                mTvEndAddressDetail.setText(endStation.getStationAddress());
            }
            if (endStation.getStationNote() == null || endStation.getStationNote().equals("")) {
                mTvEndNote.setVisibility(View.GONE);
            } else {
                mTvEndNote.setVisibility(View.VISIBLE);
                mTvEndNote.setText(endStation.getStationNote());
            }
        }

        //换乘提示
        updateTransferHint();
        //服务费展示
        updateServiceFee();
    }

    /**
     * Draws a station chosen in the fixed-point picker (result code 21), or received by
     * StationReceiver when the first on-station is not type 2. Text rules are the same as in
     * applyStationChoice, but check flags are synced by station code: the matching entry is
     * checked and every other entry is unchecked. A null station clears every flag on that side.
     */
    private void applyStationChoiceChecked(boolean isStartStation, ChooseFlightData.DataBean.StationBean station) {
        if (isStartStation) {
            startStation = station;
            for (ChooseFlightData.DataBean.StationBean stationBean : flightData.getOnStations()) {
                if (startStation == null) {
                    stationBean.setCheck(false);
                } else {
                    // Entries are matched by station code, not by object reference, so the chosen
                    // station need not be the same instance as the list entry.
                    if (startStation.getStationCode().equals(stationBean.getStationCode())) {
                        stationBean.setCheck(true);
                    } else {
                        stationBean.setCheck(false);
                    }
                }
            }
        }
        if (startStation == null) {
            mTvChooseStartStation.setText("选择");
            mTvdOrderStart.setText("到哪里接我");
            mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_cccccc));
            mTvStartAddressDetail.setVisibility(View.GONE);
            mTvStartNote.setVisibility(View.GONE);
            if (!mTvOrderLineTime.getText().toString().contains("-")) {
                mTvOrderLineTime.setText(date);
            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            String startTime = sdf.format(new Date(startStation.getStartTs() * 1000));
            String time = sdf.format(new Date(startStation.getOnTs() * 1000));
            mTvChooseStartStation.setText("修改");
            mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_333333));
            mTvdOrderStart.setText(startStation.getStationName());
            if (startStation.getStationAddress() == null || startStation.getStationAddress().equals("")) {
                mTvStartAddressDetail.setVisibility(View.GONE);
            } else {
                mTvStartAddressDetail.setVisibility(View.VISIBLE);
                mTvStartAddressDetail.setText(startStation.getStationAddress());
            }
            if (startStation.getStationNote() == null || startStation.getStationNote().equals("")) {
                mTvStartNote.setVisibility(View.GONE);
            } else {
                mTvStartNote.setVisibility(View.VISIBLE);
                mTvStartNote.setText(startStation.getStationNote());
            }
            SimpleDateFormat sdfDate = new SimpleDateFormat("MM月dd日");
            sdfDate.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            displayDate = sdfDate.format(new Date(startStation.getOnTs() * 1000)) + " " + formatRelativeDay(new Date(startStation.getOnTs() * 1000));
            // Same wording choice as in applyStationChoice: station type picks 乘车 or 接您, startTs
            // picks a range, and scheduleMode decides whether 前 is added.
            if (startStation.getStationType() == 1) {
                //固定点
                if (startStation.getStartTs() != 0) {
                    mTvOrderLineTime.setText(displayDate + " " + startTime + "-" + time + "乘车");
                } else {
                    if (flightData.getScheduleMode() == 1) {
                        mTvOrderLineTime.setText(displayDate + " " + time + "乘车");
                    } else {
                        mTvOrderLineTime.setText(displayDate + " " + time + "前乘车");
                    }
                }
            } else {
                //约定点
                if (startStation.getStartTs() != 0) {
                    mTvOrderLineTime.setText(displayDate + " " + startTime + "-" + time + "接您");
                } else {
                    if (flightData.getScheduleMode() == 1) {
                        mTvOrderLineTime.setText(displayDate + " " + time + "接您");
                    } else {
                        mTvOrderLineTime.setText(displayDate + " " + time + "前接您");
                    }
                }

            }
        }
        // End check flags follow the same code-matching rule against the off-station list.
        if (!isStartStation) {
            //更新下车点
            endStation = station;
            for (ChooseFlightData.DataBean.StationBean stationBean : flightData.getOffStations()) {
                if (endStation == null) {
                    stationBean.setCheck(false);
                } else {
                    if (endStation.getStationCode().equals(stationBean.getStationCode())) {
                        stationBean.setCheck(true);
                    } else {
                        stationBean.setCheck(false);
                    }
                }
            }
        }
        if (endStation == null) {
            mTvChooseEndStation.setText("选择");
            mTvdOrderEnd.setText("送我到哪里");
            mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_cccccc));
            mTvEndAddressDetail.setVisibility(View.GONE);
            mTvEndNote.setVisibility(View.GONE);
        } else {
            mTvChooseEndStation.setText("修改");
            mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_333333));
            mTvdOrderEnd.setText(endStation.getStationName());
            if (endStation.getStationAddress() == null || endStation.getStationAddress().equals("")) {
                mTvEndAddressDetail.setVisibility(View.GONE);
            } else {
                mTvEndAddressDetail.setVisibility(View.VISIBLE);
                mTvEndAddressDetail.setText(endStation.getStationAddress());
            }
            if (endStation.getStationNote() == null || endStation.getStationNote().equals("")) {
                mTvEndNote.setVisibility(View.GONE);
            } else {
                mTvEndNote.setVisibility(View.VISIBLE);
                mTvEndNote.setText(endStation.getStationNote());
            }
        }

        //换乘提示
        updateTransferHint();
        //服务费展示
        updateServiceFee();
    }

    /**
     * 在文字末尾追加地图图标，超出最后一行时截断并加省略号
     */
    private void appendMapIcon(TextView textView, String text, int res, int maxLines) {
        // Sets maxLines on the view itself so that the truncation below and the view's own limit
        // agree.
        textView.setMaxLines(maxLines);
        Drawable drawable = getResources().getDrawable(res);
        TextPaint textPaint = textView.getPaint();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Icon height runs from the font's top to its descent plus 2 px. For example, top -30 and
        // descent 8 give ceil(38) + 2 = 40.
        int size = ((int) Math.ceil(fm.descent - fm.top) + 2);
        // Width keeps the drawable's aspect ratio using integer math. A 48×64 drawable at height
        // 40 gets 40 * 48 / 64 = 30.
        int width = size * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        // The icon's top edge is pushed down by 1 dp, while its bottom stays at the computed size.
        drawable.setBounds(0, DensityUtils.dp2px(this, 1.0F), width, size);
        // The scan needs a fixed pixel width from the layout params. MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2) are negative, so every measured line counts as overflowing, the loop
        // only counts line breaks, and the text comes out unchanged.
        int textWidth = textView.getLayoutParams().width;//控件原本宽度
        // Text narrower than one line skips the scan entirely and just gets the icon.
        if (textPaint.measureText(text) > textWidth) {
            // [start, end) is the part of the current line measured so far. n is the 1-based line
            // number being filled.
            int start = 0, end = 1;
            int n = 1;//行数指标
            boolean isOver = false;
            do {
                float lineWidth = textPaint.measureText(text.substring(start, end));
                // While the line still fits, end grows by one character per pass. On the last
                // allowed line, room is also needed for the icon and, once cutting has begun, for
                // "...".
                if (lineWidth < textWidth) {
                    if (n == maxLines) {
                        if (lineWidth + width < textWidth) {
                            // Cutting happens only after isOver was set by a step back. So text
                            // that ends on the last line with room for the icon keeps no ellipsis,
                            // and scanning simply carries on.
                            if (lineWidth + width + textPaint.measureText("...") < textWidth) {
                                if (isOver) {
                                    text = text.substring(0, end) + "...";
                                    break;
                                }
                            } else {
                                // In a do-while loop, continue jumps to the loop condition, so the
                                // shorter line is measured again on the next pass without end++
                                // running.
                                end--;
                                isOver = true;
                                continue;
                            }
                        } else {
                            end--;
                            isOver = true;
                            continue;
                        }
                    }
                    end++;
                } else {
                    // The character that made the line too wide (at index end - 1) starts the next
                    // line, and the line count goes up.
                    start = end - 1;
                    n++;
                }
            } while (end <= text.length() && n <= maxLines);
        }

        // ALIGN_BOTTOM lines the icon up with the bottom of the text line.
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        // Two spaces separate the icon from the text. The trailing "*" is only a one-character
        // slot that the ImageSpan covers, at index length - 1.
        String s = text + "  *";
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(imageSpan, s.length() - 1, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Counts days from today with DateUtils2: 0 gives 今天, 1 gives 明天, 2 gives 后天, and any other
     * count, negative ones included, gives the weekday text for the date. today must already be
     * set by initViews.
     */
    private String formatRelativeDay(Date chooseDate) {
        String time = "";
        int betweenDays = DateUtils2.daysBetween(today, chooseDate);
        switch (betweenDays) {
            case 0:
                time = "今天";
                break;
            case 1:
                time = "明天";
                break;
            case 2:
                time = "后天";
                break;
            default:
                time = DateUtils2.getChineseWeekday(chooseDate);
                break;
        }
        return time;
    }

    /**
     * Asks the server for a package matching the given fares and then shows either the package
     * layouts or the plain fare. The fares go out as doubles turned into text, so 30.0 is sent as
     * "30.0". A 0 fare here means no single fare could be chosen (see refreshBookButtons).
     */
    private void loadPackagePrice(double fullTicketPrice, double halfTicketPrice) {
        fullPriceInput = fullTicketPrice;
        Map<String, String> params = new HashMap<>();
        params.put("bizCode", bizCode);
        params.put("dataSource", flightData.getDataSource() + "");
        params.put("opSource", "3");
        params.put("fullTicketPrice", fullTicketPrice + "");
        params.put("halfTicketPrice", halfTicketPrice + "");
        ApiRequests.getBusPackageInfo(activity, params).execute(new BaseStringCallback(activity, "获取套餐信息") {
            @Override
            public void onResponse(String response, int id) {
                // Only response code 1 is handled. Any other code leaves every layout as it was
                // before the request.
                Log.i("获取套餐信息", response);
                PackageInfoBean packageInfoBean = new Gson().fromJson(response, PackageInfoBean.class);
                if (packageInfoBean.getCode() == 1) {
                    //显示套餐信息
                    if (packageInfoBean.getData() != null) {
                        // The package fields are written to the ChangePSPrice preference group in
                        // both modes, before anything is displayed. The description is stored as
                        // JSON, and a missing link url is stored as an empty string.
                        UserInfoPrefs.putValue(context, "ChangePSPrice", "FullPSPrice", String.valueOf(packageInfoBean.getData().getFullPrice()));
                        UserInfoPrefs.putValue(context, "ChangePSPrice", "HalfPSPrice", String.valueOf(packageInfoBean.getData().getHalfPrice()));
                        UserInfoPrefs.putValue(context, "ChangePSPrice", "PSName", String.valueOf(packageInfoBean.getData().getName()));
                        UserInfoPrefs.putValue(context, "ChangePSPrice", "PSContent", String.valueOf(packageInfoBean.getData().getContent()));
                        UserInfoPrefs.putValue(context, "ChangePSPrice", "PSDes", new Gson().toJson(packageInfoBean.getData().getDescription()));
                        UserInfoPrefs.putValue(context, "ChangePSPrice", "LinkUrl", packageInfoBean.getData().getDescription().getLinkUrl() == null ? "" : packageInfoBean.getData().getDescription().getLinkUrl());
                        // In rebooking mode refreshBookButtons already hid both package layouts,
                        // so only the plain price and the button colour are updated here.
                        if (isChange) {
                            //如果是改签，套餐展示不在此处理
                            nopsItemPrice.setText(PriceFormatter.formatPrice(fullTicketPrice));
                            if (startStation != null && endStation != null) {
                                nopsItemBookBtn.setBackgroundResource(R.drawable.btn_bg_greed_radius_8dp);
                            } else {
                                nopsItemBookBtn.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_8dp);
                            }
                        } else {
                            // The plain layout is hidden and the package half price is recorded
                            // for the booking buttons. Whichever package layout initViews made
                            // visible is then filled by bindPackageInfo.
                            nopsLay.setVisibility(View.GONE);
                            halfPackagePrice = packageInfoBean.getData().getHalfPrice();
                            halfPackagePriceSaved = packageInfoBean.getData().getHalfPrice();
                            bindPackageInfo(packageInfoBean.getData(), fullTicketPrice);
                        }
                    } else {
                        // With no package data the plain layout is shown instead, and its button
                        // colour reflects whether both stations are set.
                        if (isChange) {
                            //如果是改签，套餐展示不在此处理
                            nopsItemPrice.setText(PriceFormatter.formatPrice(fullTicketPrice));
                        } else {
                            nopsLay.setVisibility(View.VISIBLE);
                            llPackageVertical.setVisibility(View.GONE);
                            llPackageHorizontal.setVisibility(View.GONE);
                            nopsItemPrice.setText(PriceFormatter.formatPrice(fullTicketPrice));
                            if (startStation != null && endStation != null) {
                                nopsItemBookBtn.setBackgroundResource(R.drawable.btn_bg_greed_radius_8dp);
                            } else {
                                nopsItemBookBtn.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_8dp);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failure switches the page to the ERROR state, from which the base class
                // can call reload. The plain fare layout is then shown in the same way as for a
                // missing package.
                dismissProgressDialog();
                setPageState(PageState.ERROR);
                //如果是改签，套餐展示不在此处理
                if (isChange) {
                    nopsItemPrice.setText(PriceFormatter.formatPrice(fullTicketPrice));
                } else {
                    nopsLay.setVisibility(View.VISIBLE);
                    llPackageVertical.setVisibility(View.GONE);
                    llPackageHorizontal.setVisibility(View.GONE);
                    nopsItemPrice.setText(PriceFormatter.formatPrice(fullTicketPrice));
                    if (startStation != null && endStation != null) {
                        nopsItemBookBtn.setBackgroundResource(R.drawable.btn_bg_greed_radius_8dp);
                    } else {
                        nopsItemBookBtn.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_8dp);
                    }
                }
            }
        });
    }

    /**
     * Callers have already checked that both stations are set. For dataSource 2, the sale is
     * refused once the current time reaches departureTs (seconds, so multiplied by 1000L). Other
     * sources skip that check, and both branches build the same intent.
     */
    private void goToOrderWrite(double halfPackagePrice, double halfPackagePriceSaved) {
        if (flightData.getDataSource() == 2) {
            long departTime = flightData.getDepartureTs();
            if (System.currentTimeMillis() < departTime * 1000L) {
                Intent intent = new Intent(context, OrderWriteActivity.class);
                Bundle extras = new Bundle();
                extras.putSerializable("chooseFlightData", flightData);
                intent.putExtra("bizCode", bizCode);
                intent.putExtra("chooseDate", chooseDate);
                // allowPackage is true exactly when the plain layout is hidden, which happens
                // after a package was bound.
                intent.putExtra("allowPackage", !(nopsLay.getVisibility() == View.VISIBLE));
                intent.putExtra("startAdd", startStation.getStationName());
                intent.putExtra("endAdd", endStation.getStationName());
                intent.putExtra("startStationBean", startStation);
                intent.putExtra("endStationBean", endStation);
                // In rebooking, the order id, passenger list and contact number are taken from
                // this screen's own launch intent and passed along.
                if (isChange) {
                    intent.putExtra("isChange", isChange);
                    intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
                    intent.putExtra("passengerList", getIntent().getSerializableExtra("passengerList"));
                    intent.putExtra("contactNumber", getIntent().getStringExtra("contactNumber"));
                }
                intent.putExtra("date", date);
                // dateText is the line-time label's text as currently shown, e.g. the date
                // followed by "08:30前乘车".
                intent.putExtra("dateText", mTvOrderLineTime.getText().toString());
                intent.putExtras(extras);
                // A nonzero first argument marks the order as a package order. The "fullPrice"
                // extra gets the first argument and "halfPrice" the second, while the plain-fare
                // buttons pass (0, 0) and so send isPS false.
                if (halfPackagePrice != 0) {
                    intent.putExtra("isPS", true);
                    intent.putExtra("fullPrice", halfPackagePrice);
                    intent.putExtra("halfPrice", halfPackagePriceSaved);
                } else {
                    intent.putExtra("isPS", false);
                }
                startActivity(intent);
            } else {
                ToastUtil.showToast(context, "已过截止售票时间，请重新选择");
            }
        } else {
            // For any other dataSource the departure time is not checked, and the same extras are
            // sent.
            Intent intent = new Intent(context, OrderWriteActivity.class);
            Bundle extras = new Bundle();
            extras.putSerializable("chooseFlightData", flightData);
            intent.putExtra("bizCode", bizCode);
            intent.putExtra("chooseDate", chooseDate);
            intent.putExtra("allowPackage", !(nopsLay.getVisibility() == View.VISIBLE));
            intent.putExtra("startAdd", startStation.getStationName());
            intent.putExtra("endAdd", endStation.getStationName());
            intent.putExtra("startStationBean", startStation);
            intent.putExtra("endStationBean", endStation);
            if (isChange) {
                intent.putExtra("isChange", isChange);
                intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
                intent.putExtra("passengerList", getIntent().getSerializableExtra("passengerList"));
                intent.putExtra("contactNumber", getIntent().getStringExtra("contactNumber"));
            }
            intent.putExtra("date", date);
            intent.putExtra("dateText", mTvOrderLineTime.getText().toString());
            intent.putExtras(extras);
            if (halfPackagePrice != 0) {
                intent.putExtra("isPS", true);
                intent.putExtra("fullPrice", halfPackagePrice);
                intent.putExtra("halfPrice", halfPackagePriceSaved);
            } else {
                intent.putExtra("isPS", false);
            }
            startActivity(intent);
        }
    }

    /**
     * Coordinates are strings, and a side gets the map icon only when both are non-null, non-empty
     * and not exactly "0.0". The icon is appended to the label's current text, so this must run
     * after the station labels are drawn. The label also becomes clickable, and onClick sends that
     * station to NavigationActivity.
     */
    private void updateMapIcons() {
        //start点有经纬度处理出发站，没有则不处理
        if (startStation != null && startStation.getStationLat() != null && startStation.getStationLng() != null) {
            if (!startStation.getStationLat().equals("") && !startStation.getStationLng().equals("")) {
                if (!startStation.getStationLat().equals("0.0") && !startStation.getStationLng().equals("0.0")) {
                    appendMapIcon(mTvdOrderStart, mTvdOrderStart.getText().toString(), R.drawable.btn_order_filling_map, 5);
                    mTvdOrderStart.setClickable(true);
                    mTvdOrderStart.setOnClickListener(this);
                }
            }
        }
        //end点有经纬度处理到达站，没有则不处理
        if (endStation != null && endStation.getStationLat() != null && endStation.getStationLng() != null) {
            if (!endStation.getStationLat().equals("") && !endStation.getStationLng().equals("")) {
                if (!endStation.getStationLat().equals("0.0") && !endStation.getStationLng().equals("0.0")) {
                    appendMapIcon(mTvdOrderEnd, mTvdOrderEnd.getText().toString(), R.drawable.btn_order_filling_map, 5);
                    mTvdOrderEnd.setClickable(true);
                    mTvdOrderEnd.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * First colours all four book buttons: green when both stations are set, grey otherwise, with
     * the plain price reset to 0 in the grey case. Then it finds the fare to send to
     * loadPackagePrice.
     */
    private void refreshBookButtons() {
        if (startStation != null && endStation != null) {
            nopsItemBookBtn.setBackgroundResource(R.drawable.btn_bg_greed_radius_8dp);
            mTvPackageBookVertical.setBackgroundResource(R.drawable.btn_bg_greed_radius_8dp);
            mTvNormalBookVertical.setBackgroundResource(R.drawable.btn_bg_greed_radius_8dp);
            mTvBookHorizontal.setBackgroundResource(R.drawable.btn_bg_greed_radius_8dp);
        } else {
            nopsItemBookBtn.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_8dp);
            mTvPackageBookVertical.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_8dp);
            mTvNormalBookVertical.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_8dp);
            mTvBookHorizontal.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_8dp);
            nopsItemPrice.setText(PriceFormatter.formatPrice(0));
        }
        if (startStation != null && endStation != null) {
            // Every price item whose on and off codes match the chosen pair starts its own package
            // request. fullTicketPriceSaved is left untouched on this path.
            for (ChooseFlightData.DataBean.PricesBean pricesBean : flightData.getPrices()) {
                //找到上下车点对应的价格项
                if (startStation.getStationCode().equals(pricesBean.getOnStationCode()) && endStation.getStationCode().equals(pricesBean.getOffStationCode())) {
                    // In rebooking the plain layout is forced visible with 改签 on the button. The
                    // package request still runs, so the package preferences get updated as well.
                    if (isChange) {
                        //如果是改签，套餐展示不在此处理
                        nopsLay.setVisibility(View.VISIBLE);
                        llPackageVertical.setVisibility(View.GONE);
                        llPackageHorizontal.setVisibility(View.GONE);
                        nopsItemBookBtn.setText("改签");
                        nopsItemPrice.setText(PriceFormatter.formatPrice(pricesBean.getFullTicketPrice()));
                        loadPackagePrice(pricesBean.getFullTicketPrice(), pricesBean.getHalfTicketPrice());
                    } else {
                        loadPackagePrice(pricesBean.getFullTicketPrice(), pricesBean.getHalfTicketPrice());
                    }
                }
            }
        } else {
            //未选齐上下车点时，判断所有价格项的全价是否相同
            boolean samePrice = true;
            // Compares every pair (i < j) of price items by exact double equality. For example,
            // full prices [30, 30, 35] differ at the pair (0, 2), so samePrice becomes false and
            // the request is sent with (0, 0).
            for (int i = 0; i < flightData.getPrices().size() - 1; i++) {
                for (int j = flightData.getPrices().size() - 1; j > i; j--) {
                    if (flightData.getPrices().get(j).getFullTicketPrice() != flightData.getPrices().get(i).getFullTicketPrice()) {
                        samePrice = false;
                    }
                }
            }
            if (isChange) {
                //如果是改签，套餐展示不在此处理
                nopsLay.setVisibility(View.VISIBLE);
                llPackageVertical.setVisibility(View.GONE);
                llPackageHorizontal.setVisibility(View.GONE);
                nopsItemBookBtn.setText("改签");
                if (samePrice) {
                    //都一样价格直接记录报价
                    loadPackagePrice(flightData.getPrices().get(0).getFullTicketPrice(), flightData.getPrices().get(0).getHalfTicketPrice());
                    fullTicketPriceSaved = flightData.getPrices().get(0).getFullTicketPrice();
                    halfTicketPriceSaved = flightData.getPrices().get(0).getHalfTicketPrice();
                } else {
                    //都不一样，展示0
                    loadPackagePrice(0, 0);
                }
            } else {
                // Same fare choice as in rebooking, but the package layouts are left to
                // loadPackagePrice's callback.
                if (samePrice) {
                    //都一样价格直接记录报价
                    loadPackagePrice(flightData.getPrices().get(0).getFullTicketPrice(), flightData.getPrices().get(0).getHalfTicketPrice());
                    fullTicketPriceSaved = flightData.getPrices().get(0).getFullTicketPrice();
                    halfTicketPriceSaved = flightData.getPrices().get(0).getHalfTicketPrice();
                } else {
                    //都不一样，展示0
                    loadPackagePrice(0, 0);
                }
            }
        }
    }

    /**
     * The request parameters come from the current flightData and bizCode, so both must be set
     * first. onCreate reads them from the intent before calling this.
     */
    private void loadScheduleInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("opSource", "3");
        params.put("bizCode", bizCode);
        params.put("dataSource", flightData.getDataSource() + "");
        params.put("scheduleCode", flightData.getScheduleCode());
        params.put("scheduleId", flightData.getScheduleId() + "");
        params.put("stCode", flightData.getStCode());
        params.put("departureTs", flightData.getDepartureTs() + "");
        showProgressDialog(false);
        ApiRequests.getBusScheduleInfo(activity, params).execute(new BaseStringCallback(activity, "查询班次详情", true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dismissProgressDialog();
                if (response != null) {
                    ChooseFlightData chooseFlightData = new Gson().fromJson(response, ChooseFlightData.class);
                    // Only the first schedule in the response is used, and it replaces flightData
                    // as a whole. That is why initViews resets the check flags on the new station
                    // lists.
                    flightData = chooseFlightData.getData().get(0);
                    // Order matters. initViews sets today, bizCode, the listeners and the
                    // stations. refreshBookButtons needs the chosen stations. updateMapIcons reads
                    // the station label text that initStations wrote.
                    initViews();
                    //根据上下车点确定预订按钮状态、价格
                    refreshBookButtons();
                    //是否有经纬度处理图标
                    updateMapIcons();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the progress dialog is closed, and the screen keeps whatever it
                // showed before.
                super.onError(call, e, id);
                dismissProgressDialog();
            }
        });
    }

    /**
     * This is called from the error or no-network state. With network it loads the schedule
     * detail if it has not been shown yet, and otherwise reloads prices only.
     */
    @Override
    public void reload() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            setPageState(PageState.NORMAL);
            // today is assigned only in initViews, so null means no schedule response has been
            // handled yet.
            if (today == null) {
                loadScheduleInfo();
            } else {
                refreshBookButtons();
            }
        } else {
            setPageState(PageState.NONETWORK);
        }
    }

    /**
     * Fills the vertical and the horizontal package layouts from the same data, whichever of them
     * is visible. The package labels come from description and the regular labels from generalDes.
     * The boolean given to LabelAdapter is true for the package lists.
     */
    private void bindPackageInfo(PackageInfoBean.DataBean data, double fullTicketPrice) {
        packageAdapterVertical = new LabelAdapter(this, data.getDescription().getLabel(), true);
        normalAdapterVertical = new LabelAdapter(this, data.getGeneralDes().getLabel(), false);
        packageAdapterHorizontal = new LabelAdapter(this, data.getDescription().getLabel(), true);
        normalAdapterHorizontal = new LabelAdapter(this, data.getGeneralDes().getLabel(), false);
        mNslvPackageLabelVertical.setAdapter(packageAdapterVertical);
        mNslvNormolLabelVertical.setAdapter(normalAdapterVertical);
        mNslvPackageLabelHorizontal.setAdapter(packageAdapterHorizontal);
        mNslvNormolLabelHorizontal.setAdapter(normalAdapterHorizontal);
        //包含套餐
        mTvPackageNameVertical.setText(data.getName());
        //常规
        mTvNormalTitleVertical.setText(data.getGeneralDes().getTitle());
        //进去链接
        if (!TextUtils.isEmpty(data.getDescription().getLinkUrl())) {
            // The hint icon opens the package description page in the web view, with the relative
            // link from the response appended to the base address.
            mIvPackageHintVertical.setVisibility(View.VISIBLE);
            mIvPackageHintVertical.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(PackageSelectionActivity.this, H5AdWebviewActivity.class);
                    intent.putExtra("HttpUrl", "https://bus.example/" + data.getDescription().getLinkUrl());
                    startActivity(intent);
                }
            });
        } else {
            mIvPackageHintVertical.setVisibility(View.GONE);
        }
        //价格展示
        if (fullTicketPrice == 0) {
            mTvPackagePriceVertical.setText("0");//套餐价格
            mTvNormalPriceVertical.setText("0");//常规价格
            mTvPackageTitleVertical.setText(data.getDescription().getTitle());
        } else {
            // "0.##" drops trailing zeros: 30.0 becomes "30" and 45.5 stays "45.5". The package
            // title gets the package's own full price as a prefix, e.g. a package price of 5 gives
            // "+ ¥5" followed by the title.
            DecimalFormat decimalFormat = new DecimalFormat("0.##");
            String priceVetical = decimalFormat.format(fullTicketPrice) + "";
            mTvPackagePriceVertical.setText(priceVetical);
            mTvNormalPriceVertical.setText(priceVetical);
            String packagePrice = new DecimalFormat("0.##").format(data.getFullPrice()) + "";
            mTvPackageTitleVertical.setText("+ ¥" + packagePrice + data.getDescription().getTitle());
        }


        //包含套餐
        mTvPackageNameHorizontal.setText(data.getName());
        // The horizontal link icon is set up only while the package tab is selected.
        // hasPackageLink remembers the result so the package tab handler can show the icon again
        // later. If the regular tab is active at bind time, hasPackageLink keeps its old value.
        if (isPackageSelected) {
            //进去链接
            if (!TextUtils.isEmpty(data.getDescription().getLinkUrl())) {
                hasPackageLink = true;
                mIvHintHorizontal.setVisibility(View.VISIBLE);
                mIvHintHorizontal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.setClass(PackageSelectionActivity.this, H5AdWebviewActivity.class);
                        intent.putExtra("HttpUrl", "https://bus.example/" + data.getDescription().getLinkUrl());
                        startActivity(intent);
                    }
                });
            } else {
                hasPackageLink = false;
                mIvHintHorizontal.setVisibility(View.GONE);
            }
        } else {
            mIvHintHorizontal.setVisibility(View.GONE);
        }
        //价格展示
        if (fullTicketPrice == 0) {
            mTvPriceHorizontal.setText("0");
            mTvPackageTitleHorizontal.setText(data.getDescription().getTitle());
            mTvNormalTitleHorizontal.setText(data.getGeneralDes().getTitle());
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("0.##");
            String price = decimalFormat.format(fullTicketPrice) + "";
            mTvPriceHorizontal.setText(price);
            String packagePrice = new DecimalFormat("0.##").format(data.getFullPrice()) + "";
            mTvPackageTitleHorizontal.setText("+ ¥" + packagePrice + data.getDescription().getTitle());
            mTvNormalTitleHorizontal.setText(data.getGeneralDes().getTitle());
        }

    }

    /**
     * 服务费展示：上下车点都已选择时，取对应价格项的服务费
     */
    private void updateServiceFee() {
        // Shows the service fee only when both stations are set. If several price items match the
        // pair, the last one wins, and with no match the fee stays 0 and reads "服务费0元".
        if (startStation != null && endStation != null) {
            BigDecimal serviceFee = BigDecimal.valueOf(0);
            if (startStation != null && endStation != null) {
                for (ChooseFlightData.DataBean.PricesBean pricesBean : flightData.getPrices()) {
                    if (startStation.getStationCode().equals(pricesBean.getOnStationCode()) && endStation.getStationCode().equals(pricesBean.getOffStationCode())) {
                        // BigDecimal.valueOf(double) goes through the double's shortest decimal
                        // string, so a fee of 3.5 formats as "3.5" rather than a long binary
                        // expansion.
                        serviceFee = BigDecimal.valueOf(pricesBean.getFullServiceFee());
                    }
                }
            }

            // Only bizCodes 0101, 0102 and 0103 show the fee row. For all others it is hidden even
            // when a fee exists.
            if (bizCode.equals("0101") || bizCode.equals("0102") || bizCode.equals("0103")) {
                mLlServiceHint.setVisibility(View.VISIBLE);
                DecimalFormat decimalFormat = new DecimalFormat("0.##");
                mTvServiceHint.setText("服务费" + decimalFormat.format(serviceFee) + "元");
            } else {
                mLlServiceHint.setVisibility(View.GONE);
            }
        } else {
            mLlServiceHint.setVisibility(View.GONE);
        }
    }

    /**
     * Picks initial stations from the new flightData and draws both sides, then drops an end
     * station that the start station does not sell. It runs inside initViews after each schedule
     * load. startStation and endStation are not cleared at the top, so a value set earlier stays
     * unless a branch below replaces it.
     */
    private void initStations() {
        if (flightData.getOnStations().size() > 1) {
            int buyableCount = 0;
            for (ChooseFlightData.DataBean.StationBean station : flightData.getOnStations()) {
                // The startAdd name picks a station only if that station can be bought. Later
                // matches replace earlier ones, and every matching entry is marked as checked.
                if (startAddress.equals(station.getStationName())) {
                    if (station.isBuy()) {
                        startStation = station;
                        station.setCheck(true);
                    }
                }
                if (station.isBuy()) {
                    buyableCount++;
                }
            }
            // When exactly one station can be bought, it is chosen whatever its name. For example,
            // with three stations of which only the second is buyable, the second one is chosen.
            if (buyableCount == 1) {
                for (ChooseFlightData.DataBean.StationBean station : flightData.getOnStations()) {
                    if (station.isBuy()) {
                        startStation = station;
                        station.setCheck(true);
                    }
                }
            }


            // With no start station, the line time is built from the first station when
            // scheduleMode is 2. Otherwise the plain date text is shown.
            if (startStation == null) {
                mTvChooseStartStation.setText("选择");
                mTvdOrderStart.setText("到哪里接我");
                mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_cccccc));
                mTvStartAddressDetail.setVisibility(View.GONE);
                mTvStartNote.setVisibility(View.GONE);
                SimpleDateFormat sdfDate = new SimpleDateFormat("MM月dd日");
                sdfDate.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                String dateOfCar = sdfDate.format(new Date(flightData.getOnStations().get(0).getOnTs() * 1000)) + " " + formatRelativeDay(new Date(flightData.getOnStations().get(0).getOnTs() * 1000));
                String time = sdf.format(new Date(flightData.getOnStations().get(0).getOnTs() * 1000));
                String startTime = sdf.format(new Date(flightData.getOnStations().get(0).getStartTs() * 1000));
                if (flightData.getScheduleMode() == 2) {
                    //集合发车
                    if (flightData.getOnStations().get(0).getStationType() == 1) {
                        if (flightData.getOnStations().get(0).getStartTs() != 0) {
                            mTvOrderLineTime.setText(dateOfCar + " " + startTime + "-" + time + "乘车");
                        } else {
                            mTvOrderLineTime.setText(dateOfCar + " " + time + "前乘车");
                        }
                    } else {
                        if (flightData.getOnStations().get(0).getStartTs() != 0) {
                            mTvOrderLineTime.setText(dateOfCar + " " + startTime + "-" + time + "接您");
                        } else {
                            mTvOrderLineTime.setText(dateOfCar + " " + time + "前接您");
                        }
                    }
                } else {
                    mTvOrderLineTime.setText(date);
                }
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                String startTime = sdf.format(new Date(startStation.getStartTs() * 1000));
                String time = sdf.format(new Date(startStation.getOnTs() * 1000));
                // A preselected fixed (type 1) station is drawn in full. A non-fixed one stays in
                // startStation while the labels show the placeholder, yet the line time is still
                // built from it.
                if (startStation.getStationType() == 1) {
                    mTvChooseStartStation.setText("修改");
                    mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_333333));
                    mTvdOrderStart.setText(startStation.getStationName());
                    if (startStation.getStationAddress() == null || startStation.getStationAddress().equals("")) {
                        mTvStartAddressDetail.setVisibility(View.GONE);
                    } else {
                        mTvStartAddressDetail.setVisibility(View.VISIBLE);
                        mTvStartAddressDetail.setText(startStation.getStationAddress());
                    }
                    if (startStation.getStationNote() == null || startStation.getStationNote().equals("")) {
                        mTvStartNote.setVisibility(View.GONE);
                    } else {
                        mTvStartNote.setVisibility(View.VISIBLE);
                        mTvStartNote.setText(startStation.getStationNote());
                    }
                    SimpleDateFormat sdfDate = new SimpleDateFormat("MM月dd日");
                    sdfDate.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    displayDate = sdfDate.format(new Date(startStation.getOnTs() * 1000)) + " " + formatRelativeDay(new Date(startStation.getOnTs() * 1000));
                    if (startStation.getStartTs() != 0) {
                        mTvOrderLineTime.setText(displayDate + " " + startTime + "-" + time + "乘车");
                    } else {
                        if (flightData.getScheduleMode() == 1) {
                            //固定发车
                            mTvOrderLineTime.setText(displayDate + " " + time + "乘车");
                        } else {
                            //集合发车
                            mTvOrderLineTime.setText(displayDate + " " + time + "前乘车");
                        }
                    }
                } else {
                    mTvChooseStartStation.setText("选择");
                    mTvdOrderStart.setText("到哪里接我");
                    mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_cccccc));
                    mTvStartAddressDetail.setVisibility(View.GONE);
                    mTvStartNote.setVisibility(View.GONE);
                    SimpleDateFormat sdfDate = new SimpleDateFormat("MM月dd日");
                    sdfDate.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    displayDate = sdfDate.format(new Date(startStation.getOnTs() * 1000)) + " " + formatRelativeDay(new Date(startStation.getOnTs() * 1000));
                    if (startStation.getStartTs() != 0) {
                        mTvOrderLineTime.setText(displayDate + " " + startTime + "-" + time + "接您");
                    } else {
                        if (flightData.getScheduleMode() == 1) {
                            //固定发车
                            mTvOrderLineTime.setText(displayDate + " " + time + "接您");
                        } else {
                            //集合发车
                            mTvOrderLineTime.setText(displayDate + " " + time + "前接您");
                        }
                    }
                }
            }
        } else {
            // With at most one on-station, a single fixed station is chosen automatically and its
            // chooser row is hidden, since there is nothing else to pick. A single non-fixed
            // station leaves startStation as it was.
            if (flightData.getOnStations().size() == 0) {
                startStation = null;
            } else if (flightData.getOnStations().get(0).getStationType() == 1) {
                //固定点乘车
                startStation = flightData.getOnStations().get(0);
                llChooseStartStation.setVisibility(View.GONE);
                startStation.setCheck(true);
            }
            if (startStation == null) {
                mTvChooseStartStation.setText("选择");
                mTvdOrderStart.setText("到哪里接我");
                mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_cccccc));
                mTvStartAddressDetail.setVisibility(View.GONE);
                mTvStartNote.setVisibility(View.GONE);
                // With no on-stations at all, only the plain date text can be shown.
                if (flightData.getOnStations().size() == 0) {
                    mTvOrderLineTime.setText(date);
                } else {
                    SimpleDateFormat sdfDate = new SimpleDateFormat("MM月dd日");
                    sdfDate.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    String dateOfCar = sdfDate.format(new Date(flightData.getOnStations().get(0).getOnTs() * 1000)) + " " + formatRelativeDay(new Date(flightData.getOnStations().get(0).getOnTs() * 1000));
                    String time = sdf.format(new Date(flightData.getOnStations().get(0).getOnTs() * 1000));
                    String startTime = sdf.format(new Date(flightData.getOnStations().get(0).getStartTs() * 1000));
                    // With no start station but one listed, scheduleMode 2 shows the first
                    // station's time with 前乘车. Otherwise the wording follows the station's type
                    // and its startTs, as in the other branches.
                    if (flightData.getScheduleMode() == 2) {
                        //集合发车
                        mTvOrderLineTime.setText(dateOfCar + " " + time + "前乘车");
                    } else {
                        //固定发车
                        if (flightData.getOnStations().get(0).getStationType() == 1) {
                            mTvOrderLineTime.setText(date);
                        } else if (flightData.getOnStations().get(0).getStartTs() != 0) {
                            mTvOrderLineTime.setText(dateOfCar + " " + startTime + "-" + time + "接您");
                        } else {
                            mTvOrderLineTime.setText(dateOfCar + " " + time + (flightData.getScheduleMode() == 1 ? "接您" : "前接您"));
                        }
                    }
                }
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                String startTime = sdf.format(new Date(startStation.getStartTs() * 1000));
                String time = sdf.format(new Date(startStation.getOnTs() * 1000));
                mTvChooseStartStation.setText("修改");
                mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_333333));
                mTvdOrderStart.setText(startStation.getStationName());
                if (startStation.getStationAddress() == null || startStation.getStationAddress().equals("")) {
                    mTvStartAddressDetail.setVisibility(View.GONE);
                } else {
                    mTvStartAddressDetail.setVisibility(View.VISIBLE);
                    mTvStartAddressDetail.setText(startStation.getStationAddress());
                }
                if (startStation.getStationNote() == null || startStation.getStationNote().equals("")) {
                    mTvStartNote.setVisibility(View.GONE);
                } else {
                    mTvStartNote.setVisibility(View.VISIBLE);
                    mTvStartNote.setText(startStation.getStationNote());
                }
                SimpleDateFormat sdfDate = new SimpleDateFormat("MM月dd日");
                sdfDate.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                displayDate = sdfDate.format(new Date(startStation.getOnTs() * 1000)) + " " + formatRelativeDay(new Date(startStation.getOnTs() * 1000));
                // In this branch the first list entry's type chooses 乘车 or 接您 wording, rather than
                // startStation's own type.
                if (flightData.getOnStations().get(0).getStationType() == 1) {
                    if (startStation.getStartTs() != 0) {
                        mTvOrderLineTime.setText(displayDate + " " + startTime + "-" + time + "乘车");
                    } else {
                        if (flightData.getScheduleMode() == 1) {
                            //固定发车
                            mTvOrderLineTime.setText(displayDate + " " + time + "乘车");
                        } else {
                            //集合发车
                            mTvOrderLineTime.setText(displayDate + " " + time + "前乘车");
                        }
                    }
                } else {
                    if (startStation.getStartTs() != 0) {
                        mTvOrderLineTime.setText(displayDate + " " + startTime + "-" + time + "接您");
                    } else {
                        if (flightData.getScheduleMode() == 1) {
                            //固定发车
                            mTvOrderLineTime.setText(displayDate + " " + time + "接您");
                        } else {
                            //集合发车
                            mTvOrderLineTime.setText(displayDate + " " + time + "前接您");
                        }
                    }
                }
            }
        }
        // With several off-stations, the endAdd name picks the end station with no buyable check.
        // If several match, the last one wins.
        if (flightData.getOffStations().size() > 1) {
            for (ChooseFlightData.DataBean.StationBean station : flightData.getOffStations()) {
                if (endAddress.equals(station.getStationName())) {
                    endStation = station;
                    station.setCheck(true);
                }
            }

            if (endStation == null) {
                mTvChooseEndStation.setText("选择");
                mTvdOrderEnd.setText("送我到哪里");
                mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_cccccc));
                mTvEndAddressDetail.setVisibility(View.GONE);
                mTvEndNote.setVisibility(View.GONE);
            } else {
                // As on the start side, a matched non-fixed end station is kept in endStation
                // while its labels show the placeholder.
                if (endStation.getStationType() == 1) {
                    //固定点
                    mTvChooseEndStation.setText("修改");
                    mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_333333));
                    mTvdOrderEnd.setText(endStation.getStationName());
                    if (endStation.getStationAddress() == null || endStation.getStationAddress().equals("")) {
                        mTvEndAddressDetail.setVisibility(View.GONE);
                    } else {
                        mTvEndAddressDetail.setVisibility(View.VISIBLE);
                        mTvEndAddressDetail.setText(endStation.getStationAddress());
                    }
                    if (endStation.getStationNote() == null || endStation.getStationNote().equals("")) {
                        mTvEndNote.setVisibility(View.GONE);
                    } else {
                        mTvEndNote.setVisibility(View.VISIBLE);
                        mTvEndNote.setText(endStation.getStationNote());
                    }
                } else {
                    //约定点
                    mTvChooseEndStation.setText("选择");
                    mTvdOrderEnd.setText("送我到哪里");
                    mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_cccccc));
                    mTvEndAddressDetail.setVisibility(View.GONE);
                    mTvEndNote.setVisibility(View.GONE);
                }
            }
        } else {
            //用后台返回的唯一点
            if (flightData.getOffStations().size() == 0) {
                endStation = null;
            } else if (flightData.getOffStations().get(0).getStationType() == 1) {
                //固定点
                endStation = flightData.getOffStations().get(0);
                llChooseEndStation.setVisibility(View.GONE);
                endStation.setCheck(true);
            }
            if (endStation == null) {
                mTvChooseEndStation.setText("选择");
                mTvdOrderEnd.setText("送我到哪里");
                mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_cccccc));
                mTvEndAddressDetail.setVisibility(View.GONE);
                mTvEndNote.setVisibility(View.GONE);
            } else {
                mTvChooseEndStation.setText("修改");
                mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_333333));
                mTvdOrderEnd.setText(endStation.getStationName());
                if (endStation.getStationAddress() == null || endStation.getStationAddress().equals("")) {
                    mTvEndAddressDetail.setVisibility(View.GONE);
                } else {
                    mTvEndAddressDetail.setVisibility(View.VISIBLE);
                    mTvEndAddressDetail.setText(endStation.getStationAddress());
                }
                if (endStation.getStationNote() == null || endStation.getStationNote().equals("")) {
                    mTvEndNote.setVisibility(View.GONE);
                } else {
                    mTvEndNote.setVisibility(View.VISIBLE);
                    mTvEndNote.setText(endStation.getStationNote());
                }
            }
        }


        //下车点不在上车点的可售站点（saleStations）中时，重置下车点
        if (startStation != null && endStation != null) {
            // A null or empty saleStations list on the start station clears the end station too.
            // The check flags set above are left as they are.
            if (startStation.getSaleStations() == null || startStation.getSaleStations().size() <= 0) {
                endStation = null;
                mTvChooseEndStation.setText("选择");
                mTvdOrderEnd.setText("送我到哪里");
                mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_cccccc));
                mTvEndAddressDetail.setVisibility(View.GONE);
                mTvEndNote.setVisibility(View.GONE);
            } else {
                boolean endStationOnSale = false;
                // For example, saleStations ["A", "B"] with end code "C" finds no match, so the
                // end side goes back to the placeholder.
                for (String stationCode : startStation.getSaleStations()) {
                    if (stationCode.equals(endStation.getStationCode())) {
                        endStationOnSale = true;
                    }
                }
                if (!endStationOnSale) {
                    endStation = null;
                    mTvChooseEndStation.setText("选择");
                    mTvdOrderEnd.setText("送我到哪里");
                    mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_cccccc));
                    mTvEndAddressDetail.setVisibility(View.GONE);
                    mTvEndNote.setVisibility(View.GONE);
                }
            }
        }

        //换乘提示
        updateTransferHint();
        //服务费展示
        updateServiceFee();
    }

    /**
     * Builds the hint by re-reading the view's own text after each append. With both transfers
     * set, the result is "当前班次需要在“X”换乘、“Y”中转其他车辆，请注意行程时间". The hint is hidden for bizCodes 0202
     * and 0104, when neither station is set, or when neither set station has transfer text.
     */
    private void updateTransferHint() {
        if (startStation == null && endStation == null) {
            mTvTransferHint.setVisibility(View.GONE);
        } else {
            if (bizCode.equals("0202") || bizCode.equals("0104")) {
                mTvTransferHint.setVisibility(View.GONE);
            } else {
                mTvTransferHint.setVisibility(View.VISIBLE);
                mTvTransferHint.setText("当前班次需要在");
                boolean addText = false;
                if (startStation != null) {
                    if (!TextUtils.isEmpty(startStation.getTransfer())) {
                        addText = true;
                        mTvTransferHint.setText(mTvTransferHint.getText().toString()
                                + "“" + startStation.getTransfer() + "”换乘");
                    }
                }
                if (endStation != null) {
                    if (!TextUtils.isEmpty(endStation.getTransfer())) {
                        mTvTransferHint.setText(mTvTransferHint.getText().toString()
                                + (addText ? "、" : "")
                                + "“" + endStation.getTransfer() + "”中转");
                        // addText is set after the end part, so the "、" separator appears only
                        // when a start transfer came first.
                        addText = true;
                    }
                }
                if (addText) {
                    mTvTransferHint.setText(mTvTransferHint.getText().toString()
                            + "其他车辆，请注意行程时间");
                } else {
                    mTvTransferHint.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Runs after every schedule load. It resets the station flags, sets up listeners and layout
     * choices, and draws the stations. Every on-station is unchecked and every station on both
     * sides is marked buyable again, so flags from an earlier flightData or an earlier choice do
     * not carry over.
     */
    private void initViews() {
        for (ChooseFlightData.DataBean.StationBean station : flightData.getOnStations()) {
            station.setCheck(false);
            station.setCanBuy(true);
        }
        for (ChooseFlightData.DataBean.StationBean station : flightData.getOffStations()) {
            station.setCanBuy(true);
        }
        // The extras are read again here although onCreate already read them. The values come from
        // the same launch intent.
        date = getIntent().getStringExtra("date");
        bizCode = getIntent().getStringExtra("bizCode");
        startAddress = getIntent().getStringExtra("startAdd");
        endAddress = getIntent().getStringExtra("endAdd");
        isChange = getIntent().getBooleanExtra("isChange", false);
        pageTitle = getIntent().getStringExtra("pgTitle");
        llChooseStartStation.setOnClickListener(this);
        llChooseEndStation.setOnClickListener(this);
        mLlServiceHint.setOnClickListener(this);
        nopsItemBookBtn.setOnClickListener(this);
        llBackPs.setOnClickListener(this);
        mTvPackageBookVertical.setOnClickListener(this);
        mTvNormalBookVertical.setOnClickListener(this);
        mTvBookHorizontal.setOnClickListener(this);
        // The package tab makes its name bold, 18sp and green, shows the package labels and title,
        // and restores the link icon only if bindPackageInfo found a link.
        mLlPackageCheckHorizontal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isPackageSelected = true;
                mLlPackageCheckHorizontal.setBackgroundResource(R.color.white);
                mLlNormalCheckHorizontal.setBackgroundResource(R.color.color_ededed);
                mTvPackageNameHorizontal.setTextColor(getResources().getColor(R.color.color_23ac38));
                mTvNormalNameHorizontal.setTextColor(getResources().getColor(R.color.color_333333));
                mIvChoose.setImageResource(R.drawable.bg_package_left);
                mTvPackageNameHorizontal.setTextSize(18);
                mTvNormalNameHorizontal.setTextSize(16);
                Typeface packageTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                mTvPackageNameHorizontal.setTypeface(packageTypeface);
                Typeface normalTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                mTvNormalNameHorizontal.setTypeface(normalTypeface);
                mNslvPackageLabelHorizontal.setVisibility(View.VISIBLE);
                mNslvNormolLabelHorizontal.setVisibility(View.GONE);
                mTvPackageTitleHorizontal.setVisibility(View.VISIBLE);
                mTvNormalTitleHorizontal.setVisibility(View.GONE);
                if (hasPackageLink) {
                    mIvHintHorizontal.setVisibility(View.VISIBLE);
                } else {
                    mIvHintHorizontal.setVisibility(View.GONE);
                }
            }
        });
        // The regular tab mirrors the package tab and always hides the link icon, because the link
        // belongs to the package.
        mLlNormalCheckHorizontal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isPackageSelected = false;
                mLlPackageCheckHorizontal.setBackgroundResource(R.color.color_ededed);
                mLlNormalCheckHorizontal.setBackgroundResource(R.color.white);
                mTvPackageNameHorizontal.setTextColor(getResources().getColor(R.color.color_333333));
                mTvNormalNameHorizontal.setTextColor(getResources().getColor(R.color.color_23ac38));
                mIvChoose.setImageResource(R.drawable.bg_package_right);
                mTvPackageNameHorizontal.setTextSize(16);
                mTvNormalNameHorizontal.setTextSize(18);
                Typeface packageTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                mTvPackageNameHorizontal.setTypeface(packageTypeface);
                Typeface normalTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                mTvNormalNameHorizontal.setTypeface(normalTypeface);
                mNslvPackageLabelHorizontal.setVisibility(View.GONE);
                mNslvNormolLabelHorizontal.setVisibility(View.VISIBLE);
                mTvPackageTitleHorizontal.setVisibility(View.GONE);
                mTvNormalTitleHorizontal.setVisibility(View.VISIBLE);
                mIvHintHorizontal.setVisibility(View.GONE);
            }
        });
        psStartEndStation.setText(pageTitle);
        // today must be set before initStations, because formatRelativeDay counts days from it.
        today = DateUtils2.now();
        chooseDate = (Date) getIntent().getSerializableExtra("chooseDate");

        //乘车时间提示信息
        if (bizCode.equals("0202") || bizCode.equals("0104")) {
            mTvOrderLineMsg.setVisibility(View.VISIBLE);
        } else {
            mTvOrderLineMsg.setVisibility(View.GONE);
            if (flightData.getRegularType() == 1) {
                mTvOrderLineMsg.setVisibility(View.VISIBLE);
                mTvOrderLineMsg.setText("具体乘车时间以车辆到站点实时时间为准");
            }
        }

        //站点信息处理
        initStations();

        //套餐展示方式
        Object packageShowType = UserInfoPrefs.getValue(this, "ConfigInfo" + "_" + bizCode, "packageShowType", 1);
        Log.i("packageShowType", packageShowType + "");
        switch ((int) packageShowType) {
            case 0:
            case 1://纵向展示
                llPackageVertical.setVisibility(View.VISIBLE);
                llPackageHorizontal.setVisibility(View.GONE);
                break;
            case 2://横向展示
                llPackageVertical.setVisibility(View.GONE);
                llPackageHorizontal.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The request code gives the side and the result code the picker kind: 21 goes through the
     * code-matching apply method and 22 through the first-entry one. data must be present for both
     * result codes. Each branch redraws, adds map icons and then looks up a fare.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == startStationRequest && resultCode == 21) {//选择固定乘坐点
            ChooseFlightData.DataBean.StationBean checkedStartStation = (ChooseFlightData.DataBean.StationBean) data.getSerializableExtra("checkedStation");
            applyStationChoiceChecked(true, checkedStartStation);
            updateMapIcons();

            // A nonzero shared fare saved by refreshBookButtons is preferred. Otherwise the fare
            // matching the chosen pair is used if it is nonzero. If neither applies, no request is
            // sent and the package display stays as it was.
            double fullPrice = 0;
            double halfPrice = 0;
            if (startStation != null && endStation != null) {
                for (ChooseFlightData.DataBean.PricesBean pricesBean : flightData.getPrices()) {
                    if (startStation.getStationCode().equals(pricesBean.getOnStationCode()) && endStation.getStationCode().equals(pricesBean.getOffStationCode())) {
                        fullPrice = pricesBean.getFullTicketPrice();
                        halfPrice = pricesBean.getHalfTicketPrice();
                    }
                }
            }
            if (fullTicketPriceSaved != 0) {
                loadPackagePrice(fullTicketPriceSaved, halfTicketPriceSaved);
            } else {
                if (fullPrice != 0) {
                    loadPackagePrice(fullPrice, halfPrice);
                }
            }
        }
        if (requestCode == endStationRequest && resultCode == 21) {//选择固定点下车点
            ChooseFlightData.DataBean.StationBean checkedEndStation = (ChooseFlightData.DataBean.StationBean) data.getSerializableExtra("checkedStation");
            applyStationChoiceChecked(false, checkedEndStation);
            updateMapIcons();

            double fullPrice = 0;
            double halfPrice = 0;
            if (startStation != null && endStation != null) {
                for (ChooseFlightData.DataBean.PricesBean pricesBean : flightData.getPrices()) {
                    if (startStation.getStationCode().equals(pricesBean.getOnStationCode()) && endStation.getStationCode().equals(pricesBean.getOffStationCode())) {
                        fullPrice = pricesBean.getFullTicketPrice();
                        halfPrice = pricesBean.getHalfTicketPrice();
                    }
                }
            }
            if (fullTicketPriceSaved != 0) {
                loadPackagePrice(fullTicketPriceSaved, halfTicketPriceSaved);
            } else {
                if (fullPrice != 0) {
                    loadPackagePrice(fullPrice, halfPrice);
                }
            }
        }
        if (requestCode == startStationRequest && resultCode == 22) {//选择约定乘坐点
            ChooseFlightData.DataBean.StationBean checkedStartStation = (ChooseFlightData.DataBean.StationBean) data.getSerializableExtra("checkedStation");
            applyStationChoice(true, checkedStartStation);
            updateMapIcons();

            double fullPrice = 0;
            double halfPrice = 0;
            if (startStation != null && endStation != null) {
                for (ChooseFlightData.DataBean.PricesBean pricesBean : flightData.getPrices()) {
                    if (startStation.getStationCode().equals(pricesBean.getOnStationCode()) && endStation.getStationCode().equals(pricesBean.getOffStationCode())) {
                        fullPrice = pricesBean.getFullTicketPrice();
                        halfPrice = pricesBean.getHalfTicketPrice();
                    }
                }
            }
            if (fullTicketPriceSaved != 0) {
                loadPackagePrice(fullTicketPriceSaved, halfTicketPriceSaved);
            } else {
                if (fullPrice != 0) {
                    loadPackagePrice(fullPrice, halfPrice);
                }
            }
        }
        if (requestCode == endStationRequest && resultCode == 22) {//选择约定点下车点
            ChooseFlightData.DataBean.StationBean checkedEndStation = (ChooseFlightData.DataBean.StationBean) data.getSerializableExtra("checkedStation");
            applyStationChoice(false, checkedEndStation);
            updateMapIcons();

            double fullPrice = 0;
            double halfPrice = 0;
            if (startStation != null && endStation != null) {
                for (ChooseFlightData.DataBean.PricesBean pricesBean : flightData.getPrices()) {
                    if (startStation.getStationCode().equals(pricesBean.getOnStationCode()) && endStation.getStationCode().equals(pricesBean.getOffStationCode())) {
                        fullPrice = pricesBean.getFullTicketPrice();
                        halfPrice = pricesBean.getHalfTicketPrice();
                    }
                }
            }
            if (fullTicketPriceSaved != 0) {
                loadPackagePrice(fullTicketPriceSaved, halfTicketPriceSaved);
            } else {
                if (fullPrice != 0) {
                    loadPackagePrice(fullPrice, halfPrice);
                }
            }
        }
        // This runs after every result, including cancelled ones and unrelated request codes, so
        // the button colours always match the current pair. The grey state also resets the plain
        // price to 0.
        if (startStation != null && endStation != null) {
            nopsItemBookBtn.setBackgroundResource(R.drawable.btn_bg_greed_radius_8dp);
            mTvPackageBookVertical.setBackgroundResource(R.drawable.btn_bg_greed_radius_8dp);
            mTvNormalBookVertical.setBackgroundResource(R.drawable.btn_bg_greed_radius_8dp);
            mTvBookHorizontal.setBackgroundResource(R.drawable.btn_bg_greed_radius_8dp);
        } else {
            nopsItemBookBtn.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_8dp);
            mTvPackageBookVertical.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_8dp);
            mTvNormalBookVertical.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_8dp);
            mTvBookHorizontal.setBackgroundResource(R.drawable.btn_bg_cccccc_radius_8dp);
            nopsItemPrice.setText(PriceFormatter.formatPrice(0));
        }
    }

    @Override
    public void onClick(View v) {
        // One intent with REORDER_TO_FRONT is prepared for every case. The back row simply
        // finishes the activity.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        switch (v.getId()) {
            case R.id.ll_back_ps:
                finish();
                break;
            // The station labels receive clicks only after updateMapIcons has found usable
            // coordinates for them.
            case R.id.tvd_order_start:
                intent.setClass(this, NavigationActivity.class);
                intent.putExtra("station_info", startStation);
                startActivity(intent);
                break;
            case R.id.tvd_order_end:
                intent.setClass(this, NavigationActivity.class);
                intent.putExtra("station_info", endStation);
                startActivity(intent);
                break;
            case R.id.ll_choose_start_station:
                // An empty station list shows a toast instead. Otherwise the first entry's type
                // decides which picker opens. The fixed-point picker gets both lists, the prices
                // and isGdfc (true only when scheduleMode is 2). The appointment picker gets the
                // current station, whether the end is unset, and the schedule identifiers as
                // strings.
                if (flightData.getOnStations().size() == 0) {
                    ToastUtil.showToast(this, "当前班次站点数据异常");
                } else {
                    if (flightData.getOnStations().get(0).getStationType() == 1) {
                        intent.setClass(activity, ChooseFixedPointActivity.class);
                        intent.putExtra("isStartStation", true);
                        intent.putExtra("bizCode", bizCode);
                        intent.putExtra("isGdfc", flightData.getScheduleMode() != 2 ? false : true);
                        intent.putExtra("startStationList", (Serializable) flightData.getOnStations());
                        intent.putExtra("endStationList", (Serializable) flightData.getOffStations());
                        intent.putExtra("chooseDate", chooseDate);
                        intent.putExtra("priceList", (Serializable) flightData.getPrices());
                        startActivityForResult(intent, startStationRequest);
                    } else {
                        intent.setClass(activity, ChooseAppointActivity.class);
                        intent.putExtra("isStartStation", true);
                        intent.putExtra("currentStation", startStation);
                        intent.putExtra("endStationIsNull", endStation != null ? false : true);
                        intent.putExtra("stationList", (Serializable) flightData.getOnStations());
                        intent.putExtra("bizCode", bizCode);
                        intent.putExtra("dataSource", flightData.getDataSource() + "");
                        intent.putExtra("scheduleCode", flightData.getScheduleCode());
                        intent.putExtra("scheduleId", flightData.getScheduleId() + "");
                        intent.putExtra("stCode", flightData.getStCode());
                        intent.putExtra("departureTs", flightData.getDepartureTs() + "");
                        startActivityForResult(intent, startStationRequest);
                    }
                }
                break;
            case R.id.ll_choose_end_station:
                // Same choice for the alighting side. The appointment picker receives the current
                // end station and the off-station list.
                if (flightData.getOffStations().size() == 0) {
                    ToastUtil.showToast(this, "当前班次站点数据异常");
                } else {
                    if (flightData.getOffStations().get(0).getStationType() == 1) {
                        intent.setClass(activity, ChooseFixedPointActivity.class);
                        intent.putExtra("isStartStation", false);
                        intent.putExtra("bizCode", bizCode);
                        intent.putExtra("isGdfc", flightData.getScheduleMode() != 2 ? false : true);
                        intent.putExtra("startStationList", (Serializable) flightData.getOnStations());
                        intent.putExtra("endStationList", (Serializable) flightData.getOffStations());
                        intent.putExtra("chooseDate", chooseDate);
                        intent.putExtra("priceList", (Serializable) flightData.getPrices());
                        startActivityForResult(intent, endStationRequest);
                    } else {
                        intent.setClass(activity, ChooseAppointActivity.class);
                        intent.putExtra("isStartStation", false);
                        intent.putExtra("currentStation", endStation);
                        intent.putExtra("endStationIsNull", endStation != null ? false : true);
                        intent.putExtra("stationList", (Serializable) flightData.getOffStations());
                        intent.putExtra("bizCode", bizCode);
                        intent.putExtra("dataSource", flightData.getDataSource() + "");
                        intent.putExtra("scheduleCode", flightData.getScheduleCode());
                        intent.putExtra("scheduleId", flightData.getScheduleId() + "");
                        intent.putExtra("stCode", flightData.getStCode());
                        intent.putExtra("departureTs", flightData.getDepartureTs() + "");
                        startActivityForResult(intent, endStationRequest);
                    }
                }
                break;
            case R.id.nops_item_book_btn:
                // Each booking button checks the stations in the same order: both missing, then
                // start missing, then end missing.
                if (startStation == null && endStation == null) {
                    ToastUtil.showToast(context, "请选择上下车点");
                } else if (startStation == null) {
                    ToastUtil.showToast(context, "请选择上车点");
                } else if (endStation == null) {
                    ToastUtil.showToast(context, "请选择下车点");
                } else {
                    // The plain fare button always books without a package, so isPS is sent as
                    // false.
                    goToOrderWrite(0, 0);
                }
                break;
            case R.id.tv_package_book_vertical:
                if (startStation == null && endStation == null) {
                    ToastUtil.showToast(context, "请选择上下车点");
                } else if (startStation == null) {
                    ToastUtil.showToast(context, "请选择上车点");
                } else if (endStation == null) {
                    ToastUtil.showToast(context, "请选择下车点");
                } else {
                    // Books with the half price stored by the last successful package response. If
                    // it is still 0, the order is not marked as a package order.
                    goToOrderWrite(halfPackagePrice, halfPackagePriceSaved);
                }
                break;
            case R.id.tv_normal_book_vertical:
                if (startStation == null && endStation == null) {
                    ToastUtil.showToast(context, "请选择上下车点");
                } else if (startStation == null) {
                    ToastUtil.showToast(context, "请选择上车点");
                } else if (endStation == null) {
                    ToastUtil.showToast(context, "请选择下车点");
                } else {
                    goToOrderWrite(0, 0);
                }
                break;
            case R.id.tv_book_horizontal:
                if (startStation == null && endStation == null) {
                    ToastUtil.showToast(context, "请选择上下车点");
                } else if (startStation == null) {
                    ToastUtil.showToast(context, "请选择上车点");
                } else if (endStation == null) {
                    ToastUtil.showToast(context, "请选择下车点");
                } else {
                    // The horizontal button follows the selected tab: the package tab books the
                    // package, the regular tab books without it.
                    if (isPackageSelected) {
                        goToOrderWrite(halfPackagePrice, halfPackagePriceSaved);
                    } else {
                        goToOrderWrite(0, 0);
                    }
                }
                break;
            case R.id.ll_service_hint:
                intent.setClass(this, H5AdWebviewActivity.class);
                // Opens the purchase-notes page in the web view, with the service section and the
                // current bizCode as query parameters.
                intent.putExtra("HttpUrl", "https://bus.example/" + "#/buyNotes?service=service" + "&bizCode=" + bizCode);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window instead of resizing the layout when a soft keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_package_selection);
        ButterKnife.bind(this);
        setReloadInterface(this);
        setTitleBar(true, "购票方式选择");
        // flightData and bizCode must be read before loadScheduleInfo, because its request
        // parameters come from them.
        flightData = (ChooseFlightData.DataBean) getIntent().getSerializableExtra("chooseFlightData");
        date = getIntent().getStringExtra("date");
        bizCode = getIntent().getStringExtra("bizCode");
        startAddress = getIntent().getStringExtra("startAdd");
        endAddress = getIntent().getStringExtra("endAdd");
        isChange = getIntent().getBooleanExtra("isChange", false);
        pageTitle = getIntent().getStringExtra("pgTitle");
        // Without network the page goes to the NONETWORK state, and reload fetches the schedule
        // later because today is still null.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadScheduleInfo();
        } else {
            setPageState(PageState.NONETWORK);
        }
        // Both actions are prefixed with the app's package name. RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps from reaching these receivers.
        stationReceiver = new StationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(getPackageName() + ".selectStation");
        this.registerReceiver(stationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        closeReceiver = new CloseReceiver();
        IntentFilter filterClose = new IntentFilter();
        filterClose.addAction(getPackageName() + ".close");
        this.registerReceiver(closeReceiver, filterClose, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * On the close action, this activity is removed through the application instance. What removal
     * does is defined in mApplication.
     */
    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(getPackageName() + ".close")) {
                mApplication.getInstance().removeActivity(PackageSelectionActivity.this);
            }
        }
    }

    /**
     * This receives a start station chosen elsewhere. If no end station is set yet, the end picker
     * opens at once and its result comes back through onActivityResult; otherwise labels, hint
     * and price are redrawn here.
     */
    class StationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's station replaces the start station. It may be null, in which case
            // every on-station flag is cleared below.
            startStation = (ChooseFlightData.DataBean.StationBean) intent.getSerializableExtra("checkedStation");
            //根据第一个上车点的类型更新选中状态
            if (flightData.getOnStations().get(0).getStationType() == 2) {
                flightData.getOnStations().get(0).setCheck(true);
            } else {
                for (ChooseFlightData.DataBean.StationBean stationBean : flightData.getOnStations()) {
                    if (startStation != null) {
                        if (startStation.getStationCode().equals(stationBean.getStationCode())) {
                            stationBean.setCheck(true);
                        } else {
                            stationBean.setCheck(false);
                        }
                    } else {
                        stationBean.setCheck(false);
                    }
                }
            }
            //下车点如果之前为空，则选择完之后需要自动弹出选择下车点
            if (endStation == null) {
                // The end picker is chosen by the first off-station's type, in the same way as in
                // onClick. The new start labels are not drawn here: the end picker's result
                // reaches onActivityResult, whose apply method redraws both sides.
                Intent nextAction = new Intent();
                if (flightData.getOffStations().get(0).getStationType() == 1) {
                    nextAction.setClass(activity, ChooseFixedPointActivity.class);
                    nextAction.putExtra("isStartStation", false);
                    nextAction.putExtra("bizCode", bizCode);
                    nextAction.putExtra("isGdfc", flightData.getScheduleMode() != 2 ? false : true);
                    nextAction.putExtra("startStationList", (Serializable) flightData.getOnStations());
                    nextAction.putExtra("endStationList", (Serializable) flightData.getOffStations());
                    nextAction.putExtra("chooseDate", chooseDate);
                    nextAction.putExtra("priceList", (Serializable) flightData.getPrices());
                    startActivityForResult(nextAction, endStationRequest);
                } else {
                    nextAction.setClass(activity, ChooseAppointActivity.class);
                    nextAction.putExtra("isStartStation", false);
                    nextAction.putExtra("currentStation", endStation);
                    nextAction.putExtra("endStationIsNull", endStation != null ? false : true);
                    nextAction.putExtra("stationList", (Serializable) flightData.getOffStations());
                    nextAction.putExtra("bizCode", bizCode);
                    nextAction.putExtra("dataSource", flightData.getDataSource() + "");
                    nextAction.putExtra("scheduleCode", flightData.getScheduleCode());
                    nextAction.putExtra("scheduleId", flightData.getScheduleId() + "");
                    nextAction.putExtra("stCode", flightData.getStCode());
                    nextAction.putExtra("departureTs", flightData.getDepartureTs() + "");
                    startActivityForResult(nextAction, endStationRequest);
                }
            } else {
                // With an end already set, the same type test chooses the apply method. Map icons
                // and the whole fare and package flow are then refreshed through
                // refreshBookButtons.
                if (flightData.getOnStations().get(0).getStationType() == 2) {
                    applyStationChoice(true, startStation);
                } else {
                    applyStationChoiceChecked(true, startStation);
                }
                updateMapIcons();
                refreshBookButtons();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both receivers are unregistered here. This must stay paired with the registration in
        // onCreate, because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        super.onDestroy();
        unregisterReceiver(closeReceiver);
        unregisterReceiver(stationReceiver);
    }

}
