package com.huawei.android.hms.push;

/** R */
public final class R
{

    private R()
    {
    }

    /**
     * string
     */
    public static final class string
    {
        /**
         * hms_cancel
         */
        public static final int hms_cancel = 2131755086;/**
         * upsdk_app_size
         */
        public static final int upsdk_app_size = 2131755689;/**
         * upsdk_choice_update
         */
        public static final int upsdk_choice_update = 2131755693;/**
         * getting_message_fail_prompt_toast
         */
        public static final int getting_message_fail_prompt_toast = 2131755079;/**
         * third_app_dl_install_failed
         */
        public static final int third_app_dl_install_failed = 2131755671;/**
         * hms_bindfaildlg_title
         */
        public static final int hms_bindfaildlg_title = 2131755085;/**
         * hms_abort_message
         */
        public static final int hms_abort_message = 2131755083;/**
         * third_app_dl_sure_cancel_download
         */
        public static final int third_app_dl_sure_cancel_download = 2131755672;/**
         * hms_downloading
         */
        public static final int hms_downloading = 2131755094;/**
         * upsdk_app_download_info_new
         */
        public static final int upsdk_app_download_info_new = 2131755688;/**
         * upsdk_cancel
         */
        public static final int upsdk_cancel = 2131755691;/**
         * connect_server_fail_prompt_toast
         */
        public static final int connect_server_fail_prompt_toast = 2131755060;/**
         * no_available_network_prompt_toast
         */
        public static final int no_available_network_prompt_toast = 2131755112;/**
         * upsdk_checking_update_prompt
         */
        public static final int upsdk_checking_update_prompt = 2131755692;/**
         * hms_confirm
         */
        public static final int hms_confirm = 2131755090;/**
         * hms_update_message
         */
        public static final int hms_update_message = 2131755103;/**
         * hms_update_title
         */
        public static final int hms_update_title = 2131755105;/**
         * hms_downloading_new
         */
        public static final int hms_downloading_new = 2131755096;/**
         * hms_push_channel
         */
        public static final int hms_push_channel = 2131755100;/**
         * hms_bindfaildlg_message
         */
        public static final int hms_bindfaildlg_message = 2131755084;/**
         * upsdk_app_dl_installing
         */
        public static final int upsdk_app_dl_installing = 2131755687;/**
         * hms_update
         */
        public static final int hms_update = 2131755102;/**
         * upsdk_ota_cancel
         */
        public static final int upsdk_ota_cancel = 2131755697;/**
         * hms_check_failure
         */
        public static final int hms_check_failure = 2131755087;/**
         * hms_retry
         */
        public static final int hms_retry = 2131755101;/**
         * third_app_dl_cancel_download_prompt_ex
         */
        public static final int third_app_dl_cancel_download_prompt_ex = 2131755670;/**
         * hms_update_message_new
         */
        public static final int hms_update_message_new = 2131755104;/**
         * upsdk_ota_notify_updatebtn
         */
        public static final int upsdk_ota_notify_updatebtn = 2131755699;/**
         * upsdk_app_version
         */
        public static final int upsdk_app_version = 2131755690;/**
         * upsdk_ota_title
         */
        public static final int upsdk_ota_title = 2131755700;/**
         * hms_gamebox_name
         */
        public static final int hms_gamebox_name = 2131755097;/**
         * hms_checking
         */
        public static final int hms_checking = 2131755089;/**
         * hms_install
         */
        public static final int hms_install = 2131755098;/**
         * hms_download_failure
         */
        public static final int hms_download_failure = 2131755091;/**
         * hms_install_message
         */
        public static final int hms_install_message = 2131755099;/**
         * upsdk_detail
         */
        public static final int upsdk_detail = 2131755694;/**
         * upsdk_updating
         */
        public static final int upsdk_updating = 2131755702;/**
         * hms_check_no_update
         */
        public static final int hms_check_no_update = 2131755088;/**
         * upsdk_install
         */
        public static final int upsdk_install = 2131755695;/**
         * upsdk_ota_app_name
         */
        public static final int upsdk_ota_app_name = 2131755696;/**
         * hms_download_retry
         */
        public static final int hms_download_retry = 2131755093;/**
         * upsdk_update_check_no_new_version
         */
        public static final int upsdk_update_check_no_new_version = 2131755701;/**
         * hms_download_no_space
         */
        public static final int hms_download_no_space = 2131755092;/**
         * upsdk_ota_force_cancel_new
         */
        public static final int upsdk_ota_force_cancel_new = 2131755698;/**
         * hms_abort
         */
        public static final int hms_abort = 2131755082;/**
         * hms_downloading_loading
         */
        public static final int hms_downloading_loading = 2131755095;

        private string()
        {
        }
    }

    /***********************************
     * style
     ********************************************/

    public static final class style
    {
        /**
         * upsdkDlDialog
         */
        public static final int upsdkDlDialog = 2131821100;

        private style()
        {
        }
    }

    /*********************************
     * dimen
     *********************************************/

    public static final class dimen
    {
        /**
         * upsdk_dialog_subtitle_size
         */
        public static final int upsdk_dialog_subtitle_size = 2131165459;/**
         * upsdk_dialog_content_size
         */
        public static final int upsdk_dialog_content_size = 2131165458;

        private dimen()
        {
        }
    }

    /*********************************
     * layout
     **********************************************/

    public static final class layout
    {
        /**
         * hwpush_buttons_layout
         */
        public static final int hwpush_buttons_layout = 2131493042;/**
         * hms_download_progress
         */
        public static final int hms_download_progress = 2131493041;/**
         * hwpush_layout4
         */
        public static final int hwpush_layout4 = 2131493045;/**
         * hwpush_icons_layout
         */
        public static final int hwpush_icons_layout = 2131493043;/**
         * upsdk_ota_update_view
         */
        public static final int upsdk_ota_update_view = 2131493269;/**
         * hwpush_layout2
         */
        public static final int hwpush_layout2 = 2131493044;/**
         * hwpush_layout8
         */
        public static final int hwpush_layout8 = 2131493047;/**
         * upsdk_app_dl_progress_dialog
         */
        public static final int upsdk_app_dl_progress_dialog = 2131493268;/**
         * hwpush_layout7
         */
        public static final int hwpush_layout7 = 2131493046;

        private layout()
        {
        }
    }

    /******************************* color ******************************/

    public static final class color
    {
        /**
         * black
         */
        public static final int upsdk_black = 2131099931;/**
         * white
         */
        public static final int upsdk_white = 2131099934;/**
         * upsdk_blue_text_007dff
         */
        public static final int upsdk_blue_text_007dff = 2131099932;/**
         * upsdk_category_button_select_pressed
         */
        public static final int upsdk_category_button_select_pressed = 2131099933;

        private color()
        {
        }
    }

    /*********************************
     * drawable
     ********************************************/

    public static final class drawable
    {
        /**
         * upsdk_cancel_pressed
         */
        public static final int upsdk_cancel_pressed = 2131231672;/**
         * upsdk_cancel_normal
         */
        public static final int upsdk_cancel_normal = 2131231671;/**
         * upsdk_btn_emphasis_normal_layer
         */
        public static final int upsdk_btn_emphasis_normal_layer = 2131231670;/**
         * upsdk_update_all_button
         */
        public static final int upsdk_update_all_button = 2131231674;/**
         * upsdk_third_download_bg
         */
        public static final int upsdk_third_download_bg = 2131231673;

        private drawable()
        {
        }
    }

    /***********************************
     * id
     **************************************************/

    public static final class id
    {
        /**
         * small_btn
         */
        public static final int small_btn = 2131297217;/**
         * divider
         */
        public static final int divider = 2131296480;/**
         * text
         */
        public static final int text = 2131297250;/**
         * action
         */
        public static final int action = 2131296290;/**
         * third_app_dl_progress_text
         */
        public static final int third_app_dl_progress_text = 2131297262;

        /**
         * hms_message_text
         */
        public static final int hms_message_text = 2131296556;/**
         * cancel_imageview
         */
        public static final int cancel_imageview = 2131296390;/**
         * smallicon
         */
        public static final int smallicon = 2131297218;/**
         * appsize_textview
         */
        public static final int appsize_textview = 2131296319;/**
         * content_layout
         */
        public static final int content_layout = 2131296428;/**
         * content_textview
         */
        public static final int content_textview = 2131296429;/**
         * status_bar_latest_event_content
         */
        public static final int status_bar_latest_event_content = 2131297236;/**
         * title
         */
        public static final int title = 2131297269;/**
         * hms_progress_bar
         */
        public static final int hms_progress_bar = 2131296557;/**
         * name_textview
         */
        public static final int name_textview = 2131296794;/**
         * size_layout
         */
        public static final int size_layout = 2131297215;/**
         * line1
         */
        public static final int line1 = 2131296656;/**
         * big_pic
         */
        public static final int big_pic = 2131296333;/**
         * size
         */
        public static final int size = 2131297214;/**
         * third_app_warn_text
         */
        public static final int third_app_warn_text = 2131297264;

        /**
         * hms_progress_text
         */
        public static final int hms_progress_text = 2131296558;/**
         * name
         */
        public static final int name = 2131296792;/**
         * right_btn
         */
        public static final int right_btn = 2131297155;
        /**
         * line3
         */
        public static final int line3 = 2131296657;/**
         * name_layout
         */
        public static final int name_layout = 2131296793;/**
         * version
         */
        public static final int version = 2131297530;/**
         * linear_buttons
         */
        public static final int linear_buttons = 2131296658;/**
         * linear_icons
         */
        public static final int linear_icons = 2131296659;/**
         * version_layout
         */
        public static final int version_layout = 2131297531;/**
         * icon
         */
        public static final int icon = 2131296564;/**
         * download_info_progress
         */
        public static final int download_info_progress = 2131296481;/**
         * third_app_dl_progressbar
         */
        public static final int third_app_dl_progressbar = 2131297263;/**
         * version_textview
         */
        public static final int version_textview = 2131297532;

        private id()
        {
        }
    }

}
