/*
 * Offers an add-on package at a given price. The constructor formats the price. onCreate inflates
 * the layout and calls initViews, which reads the package text, name, description JSON and
 * optional link from the ChangePSPrice preference store and fills the views. The description
 * supplies up to four labels, one per label view. Cancel and commit each run their optional
 * callback, reusing CommonDialog3's listener interfaces, and then always dismiss.
 */
package com.renvitro.mobileticket.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.H5AdWebviewActivity;
import com.renvitro.mobileticket.appserver.resultBean.PackageInfoBean;
import com.renvitro.mobileticket.utils.PriceFormatter;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

public class PackageSelectionDialog extends BaseDialog {

    private Context context;
    private TextView cancelButton;
    private TextView commitButton;
    private TextView contentText;
    private TextView desText;
    private TextView label1Text;
    private TextView label2Text;
    private TextView label3Text;
    private TextView label4Text;
    private TextView priceView;
    private ImageView packageHintImage;

    /**
     * Formatted once in the constructor and shown after the yen sign in initViews.
     */
    private String priceValue = "";

    private CommonDialog3.CancelClickListener cancelListener;
    private CommonDialog3.ConfirmClickListener confirmListener;

    public PackageSelectionDialog(@NonNull Context context,Double prices) {
        super(context);
        this.context = context;
         priceValue=String.valueOf(PriceFormatter.formatPrice(prices));
    }

    private void initViews(){
        cancelButton = findViewById(R.id.ps_dialog_cancel);
        commitButton = findViewById(R.id.ps_dialog_commit);
        contentText = findViewById(R.id.ps_dialog_content);
        desText = findViewById(R.id.ps_dialog_des);
        label1Text = findViewById(R.id.ps_dialog_txt1);
        label2Text = findViewById(R.id.ps_dialog_txt2);
        label3Text = findViewById(R.id.ps_dialog_txt3);
        label4Text = findViewById(R.id.ps_dialog_txt4);
        priceView = findViewById(R.id.ps_dialog_price);
        packageHintImage = findViewById(R.id.iv_package_hint);

        // All four values default to an empty string. PSDes must hold description JSON with a
        // label list, because desBean and its labels are read without a null check, and Gson
        // returns null for empty input.
        String PSContent =  (String) UserInfoPrefs.getValue(context, "ChangePSPrice", "PSContent", "");
        String PSName =  (String) UserInfoPrefs.getValue(context, "ChangePSPrice", "PSName", "");
        String PSDes =  (String) UserInfoPrefs.getValue(context, "ChangePSPrice", "PSDes", "");
        String linkUrl =  (String) UserInfoPrefs.getValue(context, "ChangePSPrice", "LinkUrl", "");
        Gson gson = new Gson();
        PackageInfoBean.DataBean.DesBean desBean = gson.fromJson(PSDes, PackageInfoBean.DataBean.DesBean.class);

        // Hides the label views beyond the label count. For example, two labels fill txt1 and txt2
        // and hide txt3 and txt4. With zero labels or more than four, no branch matches and all
        // four views keep their layout text and visibility.
        if(desBean.getLabel().size() == 1){
            label2Text.setVisibility(View.GONE);
            label3Text.setVisibility(View.GONE);
            label4Text.setVisibility(View.GONE);
            label1Text.setText(desBean.getLabel().get(0).getTxt());
        }else if(desBean.getLabel().size() == 2){
            label3Text.setVisibility(View.GONE);
            label4Text.setVisibility(View.GONE);
            label1Text.setText(desBean.getLabel().get(0).getTxt());
            label2Text.setText(desBean.getLabel().get(1).getTxt());
        }else if(desBean.getLabel().size() == 3){
            label4Text.setVisibility(View.GONE);
            label1Text.setText(desBean.getLabel().get(0).getTxt());
            label2Text.setText(desBean.getLabel().get(1).getTxt());
            label3Text.setText(desBean.getLabel().get(2).getTxt());
        }else if(desBean.getLabel().size() == 4){
            label4Text.setVisibility(View.VISIBLE);
            label1Text.setText(desBean.getLabel().get(0).getTxt());
            label2Text.setText(desBean.getLabel().get(1).getTxt());
            label3Text.setText(desBean.getLabel().get(2).getTxt());
            label4Text.setText(desBean.getLabel().get(3).getTxt());
        }

        contentText.setText(PSContent);
        // The package name is placed inside Chinese quotation marks after a fixed prompt.
        desText.setText("建议添加“"+PSName+"”");
        // Prefixed with a space and a yen sign; for example, a priceValue of "12.5" shows as "
        // ¥12.5".
        priceView.setText(" ¥"+priceValue);

        // The hint image is shown only when a link is stored. linkUrl is appended to a fixed site
        // base, so it must be a path rather than a full URL.
        if(!TextUtils.isEmpty(linkUrl)){
            packageHintImage.setVisibility(View.VISIBLE);
            packageHintImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // REORDER_TO_FRONT brings an existing H5AdWebviewActivity forward instead of
                    // stacking a new instance.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(context, H5AdWebviewActivity.class);
                    intent.putExtra("HttpUrl", "https://bus.coachline.example/"+linkUrl);
                    context.startActivity(intent);
                }
            });
        }else{
            packageHintImage.setVisibility(View.GONE);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must follow setContentView, since each findViewById in it searches the
        // inflated layout.
        setContentView(R.layout.package_selection_dialog);
        initViews();
    }

    public void setOnCancelClickListener(CommonDialog3.CancelClickListener listener) {
        cancelListener = listener;
    }

    public void setOnConfirmClickListener(CommonDialog3.ConfirmClickListener listener) {
        confirmListener = listener;
    }
}
