/*
 * Runs a booking form that sends a request for one designer to visit a home. onCreate builds the
 * views and the three bottom popups, then fetches designer, member and area data; only when that
 * reply arrives does setData fill the fields and attach the picker and submit listeners. The area,
 * district and square pickers write the chosen ids into shared fields (areaId, districtNo,
 * squareId) that the submit handler reads. Choosing an area fetches its districts into
 * areaSonList, and a newer area choice clears the district. A successful save opens a dialog that
 * either lists orders or dials the designer.
 */
package com.prirevio.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirevio.R;
import com.prirevio.constant.Static;
import com.prirevio.constant.URLConstant;
import com.prirevio.http.response.entity.Square;
import com.prirevio.http.response.entity.order.Area;
import com.prirevio.http.response.entity.order.AreaSon;
import com.prirevio.http.response.entity.order.Designer;
import com.prirevio.http.response.entity.order.Member;
import com.prirevio.utils.CommonUtil;
import com.prirevio.utils.LoginUtils;
import com.prirevio.utils.XUtilsGetData;
import com.prirevio.view.widget.BaseButton;
import com.prirevio.view.widget.BaseEditText;
import com.prirevio.view.widget.BaseToast;
import com.prirevio.view.widget.ChoiceSpecialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhan.framework.view.pickerview.LoopListener;
import com.zhan.framework.view.pickerview.LoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约申请
 */
public class CreateOrderActivity extends BaseActivity {

    /**
     * Each of the three pickers has its own popup, content view and LoopView; a null content view
     * means that picker has not been opened yet.
     */
    private PopupWindow mPopupWindow,mPopupWindowSon,mPopupWindowSquare;
    private View mViewPopMenuContent,mViewPopMenuContentSon,mViewPopMenuSquare;
    private LoopView mPickViewCity,mPickViewCitySon,mPickViewSquare;
    /**
     * areaId, districtNo and squareId stay null until the matching picker's finish button is
     * pressed, and submit refuses to send while the area, district or square name is empty.
     */
    private String districtName,districtNo,designerPhone,designerNo,areaId,token,areaNameStr,squareNameStr,squareId,squareType;
    private SimpleDraweeView personImg;
    private CheckBox projectBox;
    private TextView titleText,designerName,areaName,areaSon,squareName,projectTxt;
    private BaseEditText memberName,memberPhone,communityName;
    private BaseButton createBtn;
    /**
     * The lists start empty and are replaced whole by parsed replies or by Static.data, never
     * appended to.
     */
    private List<Area> areaList=new ArrayList<>();
    private List<Designer> designerList=new ArrayList<>();
    private List<Member> memberList=new ArrayList<>();
    private List<AreaSon> areaSonList=new ArrayList<>();
    private List<Square> squareList=new ArrayList<>();

    /**
     * initView must run before getData, because setData dereferences the views it finds; the
     * popups must exist before any show method calls setContentView on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        initView();
        initPopMenu();
        initPopMenuSon();
        initPopMenuSquare();
        getData();
    }

    public void initView(){
        // The starting intent must carry extras holding "designerNo", since getExtras() returns
        // null when there are none.
        designerNo =getIntent().getExtras().getString("designerNo");
        // The token is read once here for the initial fetch; the submit handler reads it again at
        // send time.
        token= LoginUtils.loadUser().getToken();
        findViewById(R.id.title_back).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    finish();
                }
            }
        );
        titleText= (TextView) findViewById(R.id.title_content);
        titleText.setText("预约上门量房");
        personImg= (SimpleDraweeView) findViewById(R.id.create_order_Img);
        memberName= (BaseEditText) findViewById(R.id.member_name);
        memberPhone= (BaseEditText) findViewById(R.id.member_phone);
        communityName= (BaseEditText) findViewById(R.id.community_name);
        areaName= (TextView) findViewById(R.id.area_name);
        areaSon= (TextView) findViewById(R.id.area_name_son);
        designerName= (TextView) findViewById(R.id.designer_name);
        createBtn= (BaseButton) findViewById(R.id.confirm_create_btn);
        squareName= (TextView) findViewById(R.id.square_name);
        projectBox=(CheckBox)findViewById(R.id.project_checkBox);
        projectTxt=(TextView)findViewById(R.id.project_txt);
        projectBox.setChecked(false);
        // Static.data must parse as a JSON object with a "list" array; each element becomes a
        // Square that feeds the square picker.
        JSONObject jsonObject = JSON.parseObject(Static.data);
        squareList=JSON.parseArray(jsonObject.getJSONArray("list").toJSONString(), Square.class);
        Log.e("squareList",squareList.toString());
        // After both calls the agreement box starts checked, so submit passes the agreement check
        // unless the user unticks it.
        projectBox.setChecked(true);
        projectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (projectBox.isChecked()){
                    createBtn.setEnabled(true);
                }else {
                    createBtn.setEnabled(true);

                }
            }
        });
        // Opens the terms page in ExHeaderWebViewActivity, passing its address in the "url" extra.
        projectTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CreateOrderActivity.this,ExHeaderWebViewActivity.class);
                intent.putExtra("url","http://www.terms-site.example/app-h5/app/terms_service/index.html");
                startActivity(intent);
            }
        });
    }

    /**
     * The URL is formatted with designerNo and token; the reply's "data" object must hold
     * "designer", "areaList" and "member" arrays before setData can run.
     */
    public void getData(){
        xUtilsGetData.xUtilsHttpToken(this, String.format(URLConstant.createOrder,designerNo,token), new XUtilsGetData.CallBackHttp() {
            @Override
            public void handleData(String data) {
                JSONObject jsonObject = JSON.parseObject(data);
                designerList=JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("designer").toJSONString(), Designer.class);
                areaList=JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("areaList").toJSONString(), Area.class);
                memberList=JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("member").toJSONString(), Member.class);
                setData();
            }

            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onStop() {
                cancelProgressDialog();
            }
        },true);
    }

    /**
     * Only index 0 of designerList and memberList is used, so the reply needs at least one
     * designer and one member. The picker and submit listeners are attached here, so none of the
     * menus can open before the initial data has arrived.
     */
    private void setData(){
        personImg.setImageURI(Uri.parse(designerList.get(0).getPicture()));
        memberName.setText(memberList.get(0).getMemberName());
        memberPhone.setText(memberList.get(0).getTelephone());
        designerName.setText(designerList.get(0).getDesignerName());
        areaName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.hideInput(CreateOrderActivity.this,v);
                showChooseCityMenu();
            }
        });
        areaSon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.hideInput(CreateOrderActivity.this,v);
                showChooseCitySonMenu();
            }
        });
        squareName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.hideInput(CreateOrderActivity.this,v);
                showChooseSquareMenu();
            }
        });
        createBtn.observeTexts(designerName,memberPhone,areaName,areaSon,communityName,squareName);
        createBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Area, district and square come from the fields set by the pickers' finish
                // buttons, not from the visible text.
                String memberNameStr=memberName.getText().toString();
                String telephone=memberPhone.getText().toString();
                String areaNo=areaId;
                String districtNoStr=districtNo;
                String communityNameStr=communityName.getText().toString();
                token= LoginUtils.loadUser().getToken();
                String squareTypeStr=squareId;
                squareType=squareTypeStr;
                // Example: pick area A, district X, then area B; the area change nulls districtNo,
                // so this check reports the form as incomplete until a district of B is picked.
                // Square is checked by name, but squareNameStr and squareId are always set
                // together.
                if (TextUtils.isEmpty(memberNameStr)||TextUtils.isEmpty(telephone)||TextUtils.isEmpty(areaNo)||TextUtils.isEmpty(districtNoStr)
                    ||TextUtils.isEmpty(communityNameStr)||TextUtils.isEmpty(squareNameStr)){
                    BaseToast.showShort("信息填写不完整");
                }else if (!projectBox.isChecked()){
                    BaseToast.showShort(CreateOrderActivity.this,"请选中用户协议");
                }else {
                    Log.d("输出","memberNameStr"+memberNameStr+"telephone"+telephone+"areaNo"+areaNo+"districtNo"+districtNoStr+"communityNameStr"+communityNameStr);
                    // The arguments fill the saveOrder format in this order: designer, name,
                    // phone, area, district, community, square, token. Only the three free-text
                    // fields are URL-encoded; the ids go in as they are.
                    xUtilsGetData.xUtilsHttpToken(CreateOrderActivity.this, String.format(URLConstant.saveOrder,designerNo,Uri.encode(memberNameStr),Uri.encode(telephone),areaNo,districtNoStr,Uri.encode(communityNameStr),squareTypeStr,token), new XUtilsGetData.CallBackHttp() {
                        @Override
                        public void handleData(String data) {
                            JSONObject jsonObject = JSON.parseObject(data);
                           // Only code "1" with a non-null "data" object opens the dialog; any
                           // other reply leaves the form on screen unchanged.
                           if (jsonObject.getString("code").equals("1")&&jsonObject.getJSONObject("data")!=null){
                               designerPhone=jsonObject.getJSONObject("data").getString("designerTelephone");
                               showDialog();
                           }


                        }

                        @Override
                        public void onStart() {
                            showProgressDialog();
                        }

                        @Override
                        public void onStop() {
                            cancelProgressDialog();
                        }
                    },true);
                }
            }
        });
    }

    /**
     * The left choice opens HouseOrderActivity and finishes this screen; the right choice opens
     * the dialer with designerPhone filled in and keeps this screen open.
     */
    private void showDialog(){
        ChoiceSpecialDialog dialog = new ChoiceSpecialDialog(CreateOrderActivity.this, new ChoiceSpecialDialog.OnChoiceListener() {
            @Override
            public void onLeft() {
                Intent intent=new Intent(CreateOrderActivity.this,HouseOrderActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onRight() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + designerPhone);
                intent.setData(data);
                startActivity(intent);
            }
        });
        dialog.setTitle("预约申请成功!");
        dialog.setMessage("接下来请与设计师电话沟通并确认上门的具体地址与时间");
        dialog.setLeft("查看");
        dialog.setRight("联系设计师");
        dialog.show();
    }

    /**
     * The first call inflates the content and wires cancel, finish and the picker. Each call hides
     * the picker, resets its listener to do nothing and shows the popup. setName then fills the
     * picker and makes it visible, but only when there are areas.
     */
    private void showChooseCityMenu() {
        if (mViewPopMenuContent == null) {
            mViewPopMenuContent = LayoutInflater.from(this).inflate(R.layout.pop_memu_choose_city, null);
            mPopupWindow.setContentView(mViewPopMenuContent);

            View btnCancel = mViewPopMenuContent.findViewById(R.id.cancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    closePopWin();
                }

            });

            View btnFinish = mViewPopMenuContent.findViewById(R.id.finish);
            btnFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no areas, finish only closes the popup and leaves every selection as it
                    // was.
                    if (areaList!=null&&areaList.size()>0){
                        int index=mPickViewCity.getSelectedItem();
                        areaNameStr=areaList.get(index).getAreaName();
                        Log.e("areaName",areaNameStr);
                        areaName.setText(areaNameStr);
                        // On the first choice areaId is null, so this comparison is false and the
                        // already-null district is cleared again; choosing the same area again
                        // keeps the district.
                        if (!areaList.get(index).getAreaId().equals(areaId)){
                            // a district chosen before belongs to the area chosen before
                            districtNo=null;
                            areaSon.setText("");
                        }
                        // areaId is set before queryAreaSon so that the reply filter in
                        // queryAreaSon accepts the reply for this area.
                        areaId=areaList.get(index).getAreaId();
                        queryAreaSon(areaId);
                    }
                    closePopWin();
                }

            });
            mPickViewCity = (LoopView) mViewPopMenuContent.findViewById(R.id.picker_view_city);
            mPickViewCity.setTextSize(18);
            mPickViewCity.setNotLoop();
        }
        mPickViewCity.setVisibility(View.INVISIBLE);
        mPickViewCity.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
            }
        });
        showPopMenu();
        setName();

    }

    /**
     * The picker shows areaSonList as it stands when opened; if no district reply has arrived yet
     * it is empty and the picker stays hidden.
     */
    private void showChooseCitySonMenu() {
        if (mViewPopMenuContentSon == null) {
            mViewPopMenuContentSon = LayoutInflater.from(this).inflate(R.layout.pop_memu_choose_city, null);
            mPopupWindowSon.setContentView(mViewPopMenuContentSon);

            View btnCancel = mViewPopMenuContentSon.findViewById(R.id.cancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    closePopWinSon();
                }

            });

            View btnFinish = mViewPopMenuContentSon.findViewById(R.id.finish);
            btnFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (areaSonList!=null&&mPickViewCitySon.getSelectedItem()<areaSonList.size()){
                        // areaSonList is replaced whenever the chosen area's districts arrive, so
                        // this index is read against the list that arrived last, which can differ
                        // from the names the picker shows; an index past its end takes nothing.
                        int index=mPickViewCitySon.getSelectedItem();
                        districtName=areaSonList.get(index).getAreaName();
                        districtNo=areaSonList.get(index).getAreaId();
                        Log.e("districtName",districtName);
                        areaSon.setText(districtName);
                    }
                    closePopWinSon();
                }

            });
            mPickViewCitySon = (LoopView) mViewPopMenuContentSon.findViewById(R.id.picker_view_city);
            mPickViewCitySon.setTextSize(18);
            mPickViewCitySon.setNotLoop();
        }
        mPickViewCitySon.setVisibility(View.INVISIBLE);
        showPopMenuSon();
        setNameSon();

    }

    /**
     * squareList comes from Static.data parsed in initView, so this menu needs no network call.
     */
    private void showChooseSquareMenu() {
        if (mViewPopMenuSquare == null) {
            mViewPopMenuSquare = LayoutInflater.from(this).inflate(R.layout.pop_memu_choose_city, null);
            mPopupWindowSquare.setContentView(mViewPopMenuSquare);

            View btnCancel = mViewPopMenuSquare.findViewById(R.id.cancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    closePopSquare();
                }

            });

            View btnFinish = mViewPopMenuSquare.findViewById(R.id.finish);
            btnFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (squareList!=null){
                        int index=mPickViewSquare.getSelectedItem();
                        squareNameStr=squareList.get(index).getName();
                        squareId=squareList.get(index).getId();
                        Log.e("squareNameStr",squareNameStr);
                        Log.e("squareId",squareId);
                        squareName.setText(squareNameStr);
                    }
                    closePopSquare();
                }

            });
            mPickViewSquare = (LoopView) mViewPopMenuSquare.findViewById(R.id.picker_view_city);
            mPickViewSquare.setTextSize(18);
            mPickViewSquare.setNotLoop();
        }
        mPickViewSquare.setVisibility(View.INVISIBLE);
        showPopSquare();
        setNameSquare();

    }

    /**
     * Names are added in areaList order, so the picker's selected index maps straight back to
     * areaList in the finish handler.
     */
    private void setName() {
        ArrayList<String> list = new ArrayList<>();
        for (Area area:areaList){
            list.add(area.getAreaName());
        }
        if (list.size() > 0) {
            mPickViewCity.setVisibility(View.VISIBLE);
            mPickViewCity.setArrayList(list);
            mPickViewCity.setInitPosition(0);
            // Every time the city menu opens, districts for the first area are fetched so a list
            // exists before any choice is made; choosing an area on finish fetches again for that
            // area, and once an area is chosen only its districts are kept.
            queryAreaSon(areaList.get(0).getAreaId());
        }
    }

    private void setNameSon() {
        ArrayList<String> list = new ArrayList<>();
        for (AreaSon district:areaSonList){
            list.add(district.getAreaName());
        }
        // An empty district list leaves the picker hidden, and finish then takes nothing.
        if (list.size() > 0) {
            mPickViewCitySon.setVisibility(View.VISIBLE);
            mPickViewCitySon.setArrayList(list);
            mPickViewCitySon.setInitPosition(0);
        }
    }

    private void setNameSquare() {
        ArrayList<String> list = new ArrayList<>();
        for (Square square:squareList){
            list.add(square.getName());
        }
        if (list.size() > 0) {
            mPickViewSquare.setVisibility(View.VISIBLE);
            mPickViewSquare.setArrayList(list);
            mPickViewSquare.setInitPosition(0);
        }
    }

    /**
     * The parameter areaId shadows the field, which is why the reply filter names the field
     * through CreateOrderActivity.this. Unlike the other requests, this one is sent without a
     * token.
     */
    private void queryAreaSon(String areaId){
        xUtilsGetData.xUtilsHttp(CreateOrderActivity.this, String.format(URLConstant.getAreaSon,areaId), new XUtilsGetData.CallBackHttp() {
            @Override
            public void handleData(String data) {
                JSONObject jsonObject = JSON.parseObject(data);
                // Replies may come in any order: one for an area other than the chosen one is dropped.
                if (CreateOrderActivity.this.areaId==null||CreateOrderActivity.this.areaId.equals(areaId)){
                    areaSonList=JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("list").toJSONString(), AreaSon.class);
                }
                Log.e("areaSonList",areaSonList.toString());
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }
        },true);
    }

    /**
     * The popup is full width and as tall as its content. The background drawable and
     * outside-touchable flag let a touch outside dismiss it, and focusable lets it take key input.
     * The other two init methods set up their popups the same way.
     */
    @SuppressWarnings("deprecation")
    private void initPopMenu() {
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int bgColor = getResources().getColor(R.color.main_background);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(bgColor));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.pop_menu_animation);
        mPopupWindow.update();
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
    }

    @SuppressWarnings("deprecation")
    private void initPopMenuSon() {
        mPopupWindowSon = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int bgColor = getResources().getColor(R.color.main_background);
        mPopupWindowSon.setBackgroundDrawable(new ColorDrawable(bgColor));
        mPopupWindowSon.setOutsideTouchable(true);
        mPopupWindowSon.setAnimationStyle(R.style.pop_menu_animation);
        mPopupWindowSon.update();
        mPopupWindowSon.setTouchable(true);
        mPopupWindowSon.setFocusable(true);
    }

    @SuppressWarnings("deprecation")
    private void initPopMenuSquare() {
        mPopupWindowSquare = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int bgColor = getResources().getColor(R.color.main_background);
        mPopupWindowSquare.setBackgroundDrawable(new ColorDrawable(bgColor));
        mPopupWindowSquare.setOutsideTouchable(true);
        mPopupWindowSquare.setAnimationStyle(R.style.pop_menu_animation);
        mPopupWindowSquare.update();
        mPopupWindowSquare.setTouchable(true);
        mPopupWindowSquare.setFocusable(true);
    }

    /**
     * Returns true only when the popup was showing and this call dismissed it; dismissing fires
     * the listener that undims the window.
     */
    public boolean closePopWin() {
        boolean dismissed = false;
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            dismissed = true;
        }
        return dismissed;
    }

    public boolean closePopWinSon() {
        boolean dismissed = false;
        if (null != mPopupWindowSon && mPopupWindowSon.isShowing()) {
            mPopupWindowSon.dismiss();
            dismissed = true;
        }
        return dismissed;
    }

    public boolean closePopSquare() {
        boolean dismissed = false;
        if (null != mPopupWindowSquare && mPopupWindowSquare.isShowing()) {
            mPopupWindowSquare.dismiss();
            dismissed = true;
        }
        return dismissed;
    }

    /**
     * The showing check stops a second tap from stacking another show and dim. The popup is
     * anchored to the bottom of the decor view, and the window is dimmed to 0.7 until the dismiss
     * listener restores it to 1.
     */
    @SuppressWarnings("deprecation")
    private void showPopMenu() {
        if(mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            backgroundAlpha(0.7f);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
    }

    @SuppressWarnings("deprecation")
    private void showPopSquare() {
        if(mPopupWindowSquare != null && !mPopupWindowSquare.isShowing()) {
            mPopupWindowSquare.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            backgroundAlpha(0.7f);
            mPopupWindowSquare.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
    }


    @SuppressWarnings("deprecation")
    private void showPopMenuSon() {
        if(mPopupWindowSon != null && !mPopupWindowSon.isShowing()) {
            mPopupWindowSon.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            backgroundAlpha(0.7f);
            mPopupWindowSon.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
    }

    /**
     * Changes the alpha of the whole activity window, not of the popup; 0.7 dims everything behind
     * the popup and 1 makes it fully opaque again.
     */
    private void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
