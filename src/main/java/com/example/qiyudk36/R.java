package com.example.qiyudk36;

public final class R {
    public static final class color {
        public static final int qytransparent_background=0x7f040000;
        public static final int qyfont_black=0x7f040001;
        public static final int qyfontgrey_black=0x7f040002;
        public static final int qyfont_orange=0x7f040003;
        public static final int qyfont_white=0x7f040004;
        public static final int qyother=0x7f040005;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int qyloginb=0x7f02009e;
        public static final int qyorange_btn_style=0x7f02009f;
        public static final int qyeditlogin=0x7f020099;
        public static final int qygreenrect_codegray=0x7f02009c;
        public static final int qygreenrect_gray=0x7f02009d;
        public static final int qygraynessrect_gray=0x7f02009b;
        public static final int qyorangerect_gray=0x7f0200a0;
        public static final int qywhite_bg_buttom_more_count=0x7f0200a2;
        public static final int qyrecharge_result_style=0x7f0200a1;
        public static final int qyfloat_bg=0x7f02009a;
        public static final int qy_checkbox=0x7f02007f;
        public static final int qy_deposit=0x7f020082;
        public static final int qy_alipay=0x7f02007d;
        public static final int qy_credit=0x7f020081;
        public static final int qy_back=0x7f02007e;
        public static final int qy_kefur=0x7f02008a;
        public static final int qy_kefut=0x7f02008b;
        public static final int qy_float_logo=0x7f020083;
        public static final int qy_floatlogo=0x7f020086;
        public static final int qy_libaor=0x7f02008c;
        public static final int qy_libaot=0x7f02008d;
        public static final int qy_fudian=0x7f020089;
        public static final int qy_tuijian=0x7f020094;
        public static final int qy_wechat=0x7f020096;
        public static final int qyblues_btn_style=0x7f020097;
        public static final int qy_floatleft=0x7f020084;
        public static final int qy_floatleftr=0x7f020085;
        public static final int qy_floatright=0x7f020087;
        public static final int qy_floatrightr=0x7f020088;
        public static final int qy_ptb=0x7f020091;
        public static final int qy_login_up=0x7f02008e;
        public static final int qy_pya=0x7f020092;
        public static final int qy_pyb=0x7f020093;
        public static final int qy_loginimg=0x7f02008f;
        public static final int qy_logintip=0x7f020090;
        public static final int qy_user=0x7f020095;
        public static final int qydialog=0x7f020098;
        public static final int qy_close=0x7f020080;
    }
    public static final class id {
        public static final int dialog_exit=0x7f09001b;
        public static final int dialog_cancel=0x7f09001a;
        public static final int linear=0x7f090015;
        public static final int float_view=0x7f090012;
        public static final int float_view_icon_imageView=0x7f090013;
        public static final int TextView=0x7f09001c;
        public static final int linearl=0x7f09001e;
        public static final int webview=0x7f090019;
        public static final int ll_menu=0x7f09000a;
        public static final int tv_account=0x7f09000b;
        public static final int tv_kefu=0x7f090011;
        public static final int poplist=0x7f090039;
        public static final int payimage=0x7f09005a;
        public static final int payli=0x7f090059;
        public static final int pop=0x7f090067;
        public static final int tvptamount=0x7f090061;
        public static final int rewardgrid=0x7f090062;
        public static final int cardgrid=0x7f090064;
        public static final int tvqq=0x7f090065;
        public static final int tviphone=0x7f090066;
        public static final int tv_fudian=0x7f090058;
        public static final int tv_libao=0x7f090056;
        public static final int tv_tuijian=0x7f090057;
        public static final int qyflatpaymoney=0x7f09005e;
        public static final int user_icon=0x7f090060;
        public static final int qyetsum=0x7f09005f;
        public static final int payamount=0x7f090055;
        public static final int payname=0x7f09005b;
        public static final int qy_backiv=0x7f09005c;
        public static final int usernametv=0x7f09005d;
        public static final int qyactivity=0x7f090063;
        public static final int btptb=0x7f090073;
        public static final int tvamount=0x7f090074;
        public static final int login_text=0x7f090071;
        public static final int button_cancel=0x7f090072;
        public static final int qy_btcode=0x7f090078;
        public static final int qy_edit_code=0x7f090077;
        public static final int qy_edit_phone=0x7f090076;
        public static final int next_button_updata=0x7f090080;
        public static final int result=0x7f09007c;
        public static final int qy_edit_pwd=0x7f09006b;
        public static final int qy_forgetpassword=0x7f09006c;
        public static final int qy_login=0x7f09006d;
        public static final int qy_phonerregister=0x7f09006e;
        public static final int qy_userlist=0x7f090069;
        public static final int qy_edit_user=0x7f090068;
        public static final int qycontent=0x7f090070;
        public static final int qy_userregister=0x7f09006f;
        public static final int user_pwd=0x7f09006a;
        public static final int button_updata=0x7f090081;
        public static final int iphoneback=0x7f090082;
        public static final int qy_usermsg=0x7f090089;
        public static final int qy_edit_rgpwd=0x7f090086;
        public static final int result_updata=0x7f09007f;
        public static final int qy_userregiseter_bt=0x7f090088;
        public static final int qy_editrg_user=0x7f090085;
        public static final int userr_icon=0x7f090084;
        public static final int qy_phonetv=0x7f09008a;
        public static final int ivclose=0x7f090083;
        public static final int qy_ivback=0x7f090075;
        public static final int qy_phonemsg=0x7f09007b;
        public static final int qy_phoneregister=0x7f09007a;
        public static final int resultbutton=0x7f09007d;
        public static final int termsofservice=0x7f090079;
        public static final int userr_pwd=0x7f090087;
        public static final int web_backbtn=0x7f09007e;
    }
    public static final class layout {
        public static final int qy_float_view=0x7f030032;
        public static final int qyflatpay_portrait=0x7f030036;
        public static final int qyitemcountlist=0x7f030037;
        public static final int qy_amountitem=0x7f030031;
        public static final int qyflatpay=0x7f030035;
        public static final int qy_payitem=0x7f030033;
        public static final int qylogin_main=0x7f030038;
        public static final int qyloginbase=0x7f030039;
        public static final int qypay_portrait=0x7f03003c;
        public static final int qypay=0x7f03003b;
        public static final int qylogindialog=0x7f03003a;
        public static final int qyuserinfo=0x7f030042;
        public static final int qyuserregiseter=0x7f030043;
        public static final int qyrecharge_result=0x7f03003f;
        public static final int qyrechargewebview=0x7f030040;
        public static final int qyupdatedialog=0x7f030041;
        public static final int qyexitdialog=0x7f030034;
        public static final int qyphoneregister=0x7f03003d;
        public static final int qypopwindow=0x7f03003e;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060001;
        public static final int action_settings=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int qytx_Transparent=0x7f070002;
        public static final int qytx_MyDialog=0x7f070003;
        public static final int qytx_popwindow_anim_style=0x7f070004;
        public static final int CustomDialog=0x7f070005;
    }
}
