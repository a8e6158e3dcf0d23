/*
 * Confirmation step after OCR. It fills editable name and ID-number fields from the OcrBean passed
 * in the launch intent under "resultData". When the config requires the ID card back, it also
 * shows the card's validity period and flags an expired card. A shared TextWatcher enables the
 * start button only while the card is within validity and isFormValid passes, and the click
 * handler re-runs the checks, toasting the first failure. Valid input then goes through a
 * confirmation dialog and an optional host-supplied compare listener: a match forwards the same
 * intent to the JunYu or YiTu liveness screen, while a mismatch reports ERR_IDENTITY_MISMATCH and
 * closes.
 */
package cn.talreno.esign.tsignlivenesssdk.view.Activity.Face;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talreno.esign.tsignlivenesssdk.R;
import cn.talreno.esign.tsignlivenesssdk.LivenessSdk;
import cn.talreno.esign.tsignlivenesssdk.bean.LocalStorage.FaceSolutionStatistics;
import cn.talreno.esign.tsignlivenesssdk.bean.OcrBean;
import cn.talreno.esign.tsignlivenesssdk.bean.style.UiStyle;
import cn.talreno.esign.tsignlivenesssdk.constants.ErrorCodes;
import cn.talreno.esign.tsignlivenesssdk.util.AnimationUtil;
import cn.talreno.esign.tsignlivenesssdk.util.IdCardValidator;
import cn.talreno.esign.tsignlivenesssdk.util.NameValidator;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.BaseActivity;
import cn.talreno.network.enums.EnumFaceSolution;
import cn.talreno.network.util.common.StringUtils;
import cn.talreno.tsignlivenesssdkbase.jun_yu.bean.CollectInfoInstance;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 类的注释：人脸信息校验界面
 */
public class FaceStep3Activity extends BaseActivity {

    private OcrBean ocrData;// OCR识别后返回的数据
    private TextView tipText;
    private LinearLayout validityLayout;
    private EditText nameEdit;
    private EditText idNoEdit;
    private TextView validityText;
    private Button startButton;
	/**
	 * Stays null until setupTitleBar computes the validity result, which it does only when the ID
	 * card back is required. Once set, isWithinValidity returns it instead of parsing the date
	 * again.
	 */
	private Boolean validityOverride = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_recognition_step3);

        // Only creates the shared collection singleton if it is missing; unlike the first step,
        // Init is not called here.
        if (CollectInfoInstance.getInstance() == null) {
            CollectInfoInstance.getInstance(this);
        }

        // ocrData supplies the initial field values and the validity string, and setupTitleBar and
        // isWithinValidity dereference it directly.
        ocrData = (OcrBean) getIntent().getSerializableExtra("resultData");
    }

    @Override
    protected void loadData() {
        // 初始化组件
        startButton = (Button) findViewById(R.id.btn_start);
        nameEdit = (EditText) findViewById(R.id.etName);
        idNoEdit = (EditText) findViewById(R.id.etIdNo);
        validityText = (TextView) findViewById(R.id.tvValidity);
        validityLayout = (LinearLayout) findViewById(R.id.ll_validity);
        tipText = (TextView) findViewById(R.id.tvTip);

        applyTitleColors();
    }

    /**
     * 改变按钮配色
     */
    private void applyTitleColors() {
        try {
            UiStyle uiConfig = LivenessSdk.getInstance().getCustomStyle();
            // A value of 0 from the style means no override, leaving the layout's background or
            // text colour. The text colour value is treated as a colour resource id and resolved
            // through getResources.
            if (uiConfig.getButtonBackgroundResource() != 0) {
                startButton.setBackgroundResource(uiConfig.getButtonBackgroundResource());
            }

            if (uiConfig.getButtonTextColor() != 0) {
                startButton.setTextColor(getResources().getColor(uiConfig.getButtonTextColor()));
            }

        } catch (Exception err) {

        }
    }

    @Override
    protected void bindListeners() {
        // 为按钮绑定事件监听器
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick filters rapid repeat taps, so only a spaced tap runs the checks.
                if (!BaseActivity.isFastClick()) {
                    // Checks run in a fixed order: validity, empty name, non-Chinese name, empty
                    // ID number, then full ID-number validation. Only the first failure is
                    // toasted.
                    if (!isWithinValidity()) {
                        midToast("不在有效期范围内");
                    }

                    else if (StringUtils.isEmpty(nameEdit.getText().toString())) {
                        midToast("姓名不能为空");
                    } else if (!NameValidator.ChineseWordValid(nameEdit.getText().toString())) {
                        midToast("姓名必须全是中文");
                    } else if (StringUtils.isEmpty(idNoEdit.getText().toString())) {
                        midToast("身份证号不能为空");
                    } else {

                        // IsValidate returns an error message for a bad number and an empty string
                        // when it passes, so emptiness is the success test.
                        String errMsg = new IdCardValidator().IsValidate(idNoEdit.getText().toString());
                        if (!StringUtils.isEmpty(errMsg)) {
                            midToast(errMsg);
                            idNoEdit.requestFocus();
                        } else {
                            // The edited name and ID number are written into the OcrBean read from
                            // the launch intent before the dialog is shown.
                            final OcrBean resultData = (OcrBean) getIntent().getSerializableExtra("resultData");
                            resultData.setName(nameEdit.getText().toString());
                            resultData.setIdNo(idNoEdit.getText().toString());

                            showConfirmDialog();
                        }
                    }

                }
            }
        });

        titleCheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaceStep3Activity.this.onBackPressed();
            }
        });

        // One watcher is shared by both fields, so editing either one re-evaluates the whole form;
        // only afterTextChanged does anything.
        TextWatcher listener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            	if (isWithinValidity() && (isFormValid())) {
                    startButton.setEnabled(true);
                } else {
                    startButton.setEnabled(false);
                }
            }
        };

        idNoEdit.addTextChangedListener(listener);
        nameEdit.addTextChangedListener(listener);
    }

    /**
     * Precedence: the cached validityOverride if set; otherwise true when the ID card back is not
     * required. Otherwise the OCR validity string must split on "-" into exactly two parts, whose
     * second part is "长期" or a yyyy.MM.dd date later than now. A null string, any other part count
     * or an unparsable date leaves the result false.
     */
    private boolean isWithinValidity(){
		boolean isValid = false;
        if (validityOverride != null){
        	isValid = validityOverride;
		} else {
			if (LivenessSdk.getInstance().getConfig().isNeedIdCardBack()) {
				boolean isPass = true;
				if (ocrData.getValidity() != null){
					String validityStr = ocrData.getValidity();
					String[] validityArr = validityStr.split("-");
					if (validityArr.length == 2){
						// An end part of "长期" is accepted without any date parsing.
						if (StringUtils.isEquals(validityArr[1], "长期")){
							isValid = true;
						} else {
							SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
							try {
								Date validityEndDate = df.parse(validityArr[1]);
								Date nowDate = new Date();
								// The parsed end date is midnight at the start of that day. The
								// check therefore fails from 00:00 of the end date onward, so a
								// card already counts as expired on its end date itself.
								if (nowDate.compareTo(validityEndDate) >= 0) {
									isValid = false;
									isPass = false;
								}
								if (isPass) {
									isValid = true;
								}
							} catch (ParseException e) {

							}
						}
					}
				}
			} else {
				isValid = true;
			}
		}

		return isValid;
	}
    
    /**
     * Applies, without toasts, the ID-number validation, the empty-name check and the Chinese-name
     * check, in that order. Its only caller is the TextWatcher that sets the button's enabled
     * state.
     */
    private boolean isFormValid(){
    	
    	boolean isValid = false;
        boolean isPass = true;
    	
    	String errMsg = new IdCardValidator().IsValidate(idNoEdit.getText().toString());
    	if (!StringUtils.isEmpty(errMsg)) {
            isPass = false;
        }
    	else if(StringUtils.isEmpty(nameEdit.getText().toString())){
    		isPass = false;
    	}
    	else if (!NameValidator.ChineseWordValid(nameEdit.getText().toString())) {
            isPass = false;
        }
    	
    	if(isPass){
    		isValid = true;
    	}
    	
    	return isValid;
    }


    @Override
    public void onBackPressed() {
        // As on the first screen, the cancel is reported once and the listener cleared, so nothing
        // is reported twice.
        if (LivenessSdk.getInstance().getmAuthListener() != null) {
            JSONObject err = ErrorCodes.getJsonObject(ErrorCodes.RESULT_USER_CANCEL, ErrorCodes.getMessage(ErrorCodes.RESULT_USER_CANCEL));
            LivenessSdk.getInstance().getmAuthListener().onCancel(err);
            LivenessSdk.getInstance().clearListener();
        }
        finish();
        finishRightOutAnimation();
    }


    @Override
    protected void setupTitleBar() {
        // Relies on the views looked up in loadData and on ocrData from onCreate, so both must
        // have run before this.
        backButton.setVisibility(View.INVISIBLE);
        titleCheckButton.setText("关闭");
        nameEdit.setText(ocrData.getName());
        idNoEdit.setText(ocrData.getIdNo());

        if (LivenessSdk.getInstance().getConfig().isNeedIdCardBack()){
            validityLayout.setVisibility(View.VISIBLE);
            validityText.setText(ocrData.getValidity());
			// Computed once here and cached for later checks; a false result also turns the tip
			// into a red expiry warning.
			validityOverride = isWithinValidity();
            if (!validityOverride){
                tipText.setText("身份证已过有效期");
                tipText.setTextColor(getResources().getColor(R.color.tsign_red));
            }
        }

        titleText.setText("身份信息确认");
    }

    //弹窗确认
    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认身份信息无误?");

        // 设置确定按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Defaults to a match, so when no compare listener is registered every confirmed
                // input proceeds.
                boolean isCompare = true;

                if (LivenessSdk.getInstance().getmIdCardCompareListener() != null) {
                   isCompare =  LivenessSdk.getInstance().getmIdCardCompareListener().compare(idNoEdit.getText().toString(), nameEdit.getText().toString());
                }


                if(isCompare) {
                    // The launch intent is reused with a new target class, so its extras,
                    // including "resultData", carry on to the liveness screen.
                    Intent intent = getIntent();
                    // The liveness provider comes from FaceSolutionStatistics: JunYu goes to
                    // JunYuAuthActivity and every other value to YiTuLivenessActivity.
                    if (FaceSolutionStatistics.getInstance().getCurrentFace() == EnumFaceSolution.JunYu) {
                        intent.setClass(FaceStep3Activity.this, JunYuAuthActivity.class);
                    } else {
                        intent.setClass(FaceStep3Activity.this, YiTuLivenessActivity.class);
                    }

                    startActivity(intent);
                    AnimationUtil.FadeInFadeOut(FaceStep3Activity.this);
                    FaceStep3Activity.this.finish();
                } else {
                    if (LivenessSdk.getInstance().getmAuthListener() != null) {

                        // A mismatch is reported through onError rather than onCancel. The
                        // listener is then cleared and this screen closes without starting
                        // liveness.
                        JSONObject err = ErrorCodes.getJsonObject(ErrorCodes.ERR_IDENTITY_MISMATCH, ErrorCodes.getMessage(ErrorCodes.ERR_IDENTITY_MISMATCH));
                        LivenessSdk.getInstance().getmAuthListener().onError(err);
                        LivenessSdk.getInstance().clearListener();
                    }

                    FaceStep3Activity.this.finish();
                    FaceStep3Activity.this.finishRightOutAnimation();
                }


            }
        });
        // 设置取消按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog, leaving the fields editable for correction.
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
