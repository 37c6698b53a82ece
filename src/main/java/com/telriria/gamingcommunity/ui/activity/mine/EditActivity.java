/*
 * Lets the signed-in user edit profile fields: nickname through a separate screen, gender through
 * a bottom sheet, birthday through a date picker, city through a three-level picker fed from a
 * bundled JSON asset, and a free-text description with a live length counter. The city lists are
 * built once in init, and the stored user is shown once the listeners are attached. Choices first
 * land on labels and fields. saveUserInfo merges them with the stored user's values, sends one
 * edit request and, on success, writes the same values back into the session user and closes.
 */
package com.telriria.gamingcommunity.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.telriria.gamingcommunity.R;
import com.telriria.gamingcommunity.core.api.BaseObserver;
import com.telriria.gamingcommunity.core.api.ApiClient;
import com.telriria.gamingcommunity.core.api.requstbody.EditUserRequestBody;
import com.telriria.gamingcommunity.core.data.bean.User;
import com.telriria.gamingcommunity.core.data.ui.ChooseCityBean;
import com.telriria.gamingcommunity.core.session.UserManager;
import com.telriria.gamingcommunity.ui.base.BaseActivity;
import com.telriria.gamingcommunity.ui.view.TimePickerDialog;
import com.telriria.gamingcommunity.utils.ActivityNavigator;
import com.telriria.gamingcommunity.utils.AssetUtils;
import com.telriria.gamingcommunity.utils.RxTransformers;
import com.telriria.gamingcommunity.utils.ToastUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

/**
 * 编辑个人资料
 */

public class EditActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    @BindView(R.id.rl_nickname)
    RelativeLayout mLayoutNickname;
    @BindView(R.id.rl_gender)
    RelativeLayout mLayoutGender;
    @BindView(R.id.rl_birthday)
    RelativeLayout mLayoutBirthday;
    @BindView(R.id.rl_city)
    RelativeLayout mLayoutCity;
    @BindView(R.id.btn_save)
    Button mSave;
    @BindView(R.id.tv_gender)
    TextView mGender;
    @BindView(R.id.tv_birthday)
    TextView mBirthday;
    @BindView(R.id.tv_city)
    TextView mCity;
    @BindView(R.id.tv_nickname)
    TextView mNickName;
    @BindView(R.id.et_personal_explain)
    EditText mPersonalExplain;
    @BindView(R.id.tv_current_count)
    TextView mCurrentCount;

    private BottomSheetDialog genderDialog;
    /**
     * Rebuilt on each save and read again in the success callback, so the text sent and the text
     * stored locally are the same.
     */
    private StringBuffer explainBuffer;
    private TimePickerDialog birthdayDialog;
    /**
     * Three parallel lists filled by loadCityData: index i is a province, cityNameList[i][j] is
     * its j-th city name, and areaList[i][j][k] is that city's k-th area.
     */
    private ArrayList<ChooseCityBean> cityList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNameList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();
    /**
     * Set only from the nickname screen's result and null until then; saveUserInfo falls back to
     * the stored nickname while it is null.
     */
    private String nickname;
    /**
     * 0 means no gender was picked on this visit; 1 and 2 are set by the bottom sheet, and
     * saveUserInfo replaces 0 with the stored sex.
     */
    private int gender = 0 ;
    private String birthday;
    private String personalExplain;
    private String city;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        setTitleText(getString(R.string.edit));
        setBackVisible(true);
        loadCityData();
    }

    private void showUserInfo(User user) {
        // An empty nickname, birthday or city shows a placeholder label; saveUserInfo later turns
        // the '请选择' placeholder back into an empty string.
        mNickName.setText(TextUtils.isEmpty(user.getNickname()) ? "我的昵称" : user.getNickname());
        mBirthday.setText(TextUtils.isEmpty(user.getDateofbirth()) ||
                user.getDateofbirth() == null ? "请选择" : user.getDateofbirth());
        mCity.setText(TextUtils.isEmpty(user.getCity()) ? "请选择" : user.getCity());
        // Sex 0 shows the placeholder, 1 shows 男, and any other value shows 女.
        mGender.setText(user.getSex() == 0 ? "请选择" : user.getSex() == 1 ? "男" : "女");
        mPersonalExplain.setText(user.getDesc());

    }

    @Override
    protected void initListener() {
        mLayoutNickname.setOnClickListener(this);
        mLayoutGender.setOnClickListener(this);
        mLayoutBirthday.setOnClickListener(this);
        mLayoutCity.setOnClickListener(this);
        mSave.setOnClickListener(this);
        // The watcher is attached before showUserInfo fills the description, so the counter
        // already shows the loaded text's length.
        mPersonalExplain.addTextChangedListener(this);
        User user = UserManager.getInstance().getCurrentUser();
        showUserInfo(user);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_menu_tv:
                onBackPressed();
                break;
            case R.id.rl_nickname:
                // Request code 0 is the one onActivityResult matches to read the new nickname.
                ActivityNavigator.navigateForResult(this, NicknameActivity.class,
                        0);
                break;
            case R.id.rl_gender:
                showGenderDialog();
                break;
            case R.id.rl_birthday:
                showBirthdayPicker();
                break;
            case R.id.rl_city:
                showCityPicker();
                break;
            case R.id.btn_save:
                // The description is read only at save time, with surrounding whitespace trimmed.
                personalExplain = mPersonalExplain.getText().toString().trim();
                saveUserInfo();
                break;
            default:
                break;
        }
    }

    private void showGenderDialog() {
        // Built on first use and reused after that. Each row's listener sets both the label text
        // and the numeric code, and setGender also dismisses the sheet.
        if (genderDialog == null) {
            genderDialog = new BottomSheetDialog(this);
            genderDialog.setContentView(R.layout.gender_dialog);
            final RelativeLayout maleLayout = genderDialog.findViewById(R.id.rl_male);
            RelativeLayout femaleLayout = genderDialog.findViewById(R.id.rl_female);
            maleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setGender("男");
                    gender = 1;
                }
            });
            femaleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setGender("女");
                    gender = 2;
                }
            });
        }
        genderDialog.show();
    }

    private void setGender(String gender) {
        mGender.setText(gender);
        genderDialog.dismiss();
    }

    private void showBirthdayPicker() {
        // Rebuilt on every open; show() starts from the date on the label, or today when none is
        // set.
        initBirthdayDialog();
        birthdayDialog.show(mBirthday.getText().toString());
    }

    private void initBirthdayDialog() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.CHINA);
        String date = format.format(new Date(System.currentTimeMillis()));
        birthdayDialog = new TimePickerDialog(this, new TimePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String time) {
                // Both the label and the field keep only the text before the first space, the date
                // part. If the picker reports '1990-05-12 00:00', both get '1990-05-12'.
                mBirthday.setText(time.split(" ")[0]);
                birthday = time.split(" ")[0] ;
            }
        }, "1970-01-01 00:00", date);
        birthdayDialog.setCyclic(false);
        birthdayDialog.setTitleVisible(false);
    }

    private void showCityPicker() {
        // A new picker is built on each tap from the lists that loadCityData filled.
        OptionsPickerView cityPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                city = cityList.get(options1).getPickerViewText()
                        + cityNameList.get(options1).get(options2)
                        + areaList.get(options1).get(options2).get(options3);
                // city joins the province, city and area names with no separator. For a city with
                // no areas, the last part is the empty string that loadCityData inserted.
                mCity.setText(city);
            }
        })
                .setTitleText("")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        // All three levels are handed over together, and the picker's indexes must line up across
        // them. loadCityData keeps this by adding one entry per city and one per province.
        cityPicker.setPicker(cityList, cityNameList, areaList);
        cityPicker.show();
    }

    private void loadCityData() {
        String json = AssetUtils.readAsset(this, "province_data.json");
        ArrayList<ChooseCityBean> data = parseCityJson(json);
        // If parsing failed, data is empty and all three lists stay empty.
        cityList = data;
        // For each province, builds its city-name list and a matching list of area lists, so both
        // have one entry per city.
        for (int i = 0; i < data.size(); i++) {
            ArrayList<String> cityNameTempList = new ArrayList<>();
            ArrayList<ArrayList<String>> areaTempList = new ArrayList<>();
            for (int j = 0; j < data.get(i).getCityList().size(); j++) {
                cityNameTempList.add(data.get(i).getCityList().get(j).getName());
                ArrayList<String> areaTempList2 = new ArrayList<>();
                // A city with a null or empty area list gets a single empty string. The third
                // picker column then always has an option, and areaList[i][j].get(0) exists.
                if (data.get(i).getCityList().get(j).getArea() == null ||
                        data.get(i).getCityList().get(j).getArea().size() == 0) {
                    areaTempList2.add("");
                } else {
                    for (int k = 0; k < data.get(i).getCityList().get(j).getArea().size(); k++) {
                        areaTempList2.add(data.get(i).getCityList().get(j).getArea().get(k));
                    }
                }
                areaTempList.add(areaTempList2);
            }
            cityNameList.add(cityNameTempList);
            areaList.add(areaTempList);
        }
    }

    /**
     * Parses a JSON array, mapping each element to a ChooseCityBean with Gson. Any failure, such
     * as malformed text or a non-object element, is caught and ends the loop. The entries parsed
     * before it are returned, so the result may be partial or empty but is never null.
     */
    public ArrayList<ChooseCityBean> parseCityJson(String jsonStr) {
        ArrayList<ChooseCityBean> datas = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            Gson gson = new Gson();
            ChooseCityBean data;
            for (int i = 0; i < jsonArray.length(); i++) {
                data = gson.fromJson(jsonArray.optJSONObject(i)
                        .toString(), ChooseCityBean.class);
                datas.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any intent returned for request 0 updates the label. A
        // missing extra gives null, which saveUserInfo then replaces with the stored nickname.
        if (requestCode == 0 && data != null) {
            nickname = data.getStringExtra("back_nickname");
            mNickName.setText(nickname);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts every character as typed, whitespace included, while the saved text is trimmed.
        mCurrentCount.setText("" + s.length());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void saveUserInfo() {
        User user = UserManager.getInstance().getCurrentUser();
        // At save time the labels hold the birthday and city to send, so a picker choice made on
        // this visit is included.
        birthday = mBirthday.getText().toString().equals("请选择") ? "" : mBirthday.getText().toString();
        city = mCity.getText().toString().equals("请选择") ? "" : mCity.getText().toString();
        if (nickname == null && user.getNickname() != null ) {
            nickname = user.getNickname() ;
        }
        if (gender == 0) {
            gender = user.getSex() ;
        }
        // An empty or blank box keeps the stored description. Only when no description is stored
        // is the empty typed text sent instead.
        if (TextUtils.isEmpty(personalExplain) && user.getDesc() != null) {
             explainBuffer = new StringBuffer();
            explainBuffer.append(user.getDesc());
        }else {
            explainBuffer = new StringBuffer();
            explainBuffer.append(personalExplain) ;
        }

        Log.d("EditActivity", "saveUserInfo: backname="+nickname+"   desc="+explainBuffer.toString()+
                "  gender="+gender+"   city="+city+"    birth"+birthday);

        // Only on success is the saved user updated with the sent values and the screen closed.
        ApiClient.getApiService()
                .editUser(new EditUserRequestBody(nickname,explainBuffer.toString(),
                        gender, city, birthday))
                .compose(RxTransformers.bindLifecycle(this))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onSuccess(String response, String message) {
                        ToastUtils.show(message);
                        User user = UserManager.getInstance().getCurrentUser();
                        user.setNickname(nickname);
                        user.setDesc(explainBuffer.toString());
                        user.setSex(gender);
                        user.setCity(city);
                        user.setDateofbirth(birthday);
                        UserManager.getInstance().updateUser(user);
                        finish();
                    }
                });
    }
}
