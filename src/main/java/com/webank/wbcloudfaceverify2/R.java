package com.webank.wbcloudfaceverify2;

public final class R {
    private R() {}

    public static final class animator {
        public static final int bg_fadein_animator = 2130837504;
        public static final int bg_fadeout_animator = 2130837505;
        public static final int big_text_fadein_animator;
        public static final int big_text_fadeout_animator;
        public static final int big_text_stay_animator = 2130837508;
        public static final int small_text_fadein_animator;
        public static final int small_text_fadeout_animator;

        static {
            big_text_fadein_animator = 2130837506;
            big_text_fadeout_animator = 2130837507;
            small_text_fadein_animator = 2130837511;
            small_text_fadeout_animator = 2130837512;
        }

        private animator() {}
    }

    public static final class attr {
        public static final int bar_title = 2130968667;
        public static final int left_image = 2130968908;
        public static final int left_image_visible = 2130968909;
        public static final int left_text = 2130968910;
        public static final int reachColor = 2130969031;
        public static final int reachHeight = 2130969032;
        public static final int right_image_visible = 2130969035;
        public static final int right_text = 2130969036;
        public static final int unReachColor = 2130969287;
        public static final int unReachHeight = 2130969288;

        private attr() {}
    }

    public static final class color {
        public static final int button_color_press = 2131099701;
        public static final int cf_black = 2131099708;
        public static final int cf_black_text;
        public static final int cf_gray_gap = 2131099710;
        public static final int cf_grey_text;
        public static final int cf_loading_dot = 2131099712;
        public static final int cf_red;
        public static final int cf_upload_bg;
        public static final int cf_white;
        public static final int cloud_grey_bg;
        public static final int cloud_white_grey_bg;
        public static final int result_text;
        public static final int sdk_base_blue;
        public static final int sdk_guide_bg;
        public static final int sdk_verify_bg;
        public static final int white_sdk_base_blue;
        public static final int white_tips_color;
        public static final int white_upload_bg = 2131099903;

        static {
            cf_black_text = 2131099709;
            cf_grey_text = 2131099711;
            cf_red = 2131099713;
            cf_upload_bg = 2131099714;
            cf_white = 2131099715;
            cloud_grey_bg = 2131099716;
            cloud_white_grey_bg = 2131099717;
            result_text = 2131099853;
            sdk_base_blue = 2131099857;
            sdk_guide_bg = 2131099858;
            sdk_verify_bg = 2131099859;
            white_sdk_base_blue = 2131099901;
            white_tips_color = 2131099902;
        }

        private color() {}
    }

    public static final class dimen {
        public static final int cf_activity_horizontal_margin = 2131165264;
        public static final int cf_activity_vertical_margin = 2131165265;
        public static final int cf_dot_margin = 2131165266;
        public static final int cf_dot_size = 2131165267;
        public static final int cf_size1 = 2131165268;
        public static final int cf_size2 = 2131165269;
        public static final int lips_word_size = 2131165379;

        private dimen() {}
    }

    public static final class drawable {
        public static final int button_bg;
        public static final int button_bg_cancle;
        public static final int cf_arc_progress_bg = 2131231014;
        public static final int cf_dot_bg = 2131231015;
        public static final int cf_upload_gif;
        public static final int checkbox = 2131231020;
        public static final int eye_detect_gif;
        public static final int face_detect_gif = 2131231107;
        public static final int face_words_bg;
        public static final int progressbar_mini = 2131231391;
        public static final int reading_num_gif;
        public static final int round_corner_bg = 2131231415;
        public static final int round_corner_bg_cancel = 2131231416;
        public static final int round_corner_bg_press = 2131231417;
        public static final int start_verify_button = 2131231477;
        public static final int start_verify_button_bg;
        public static final int start_verify_button_down = 2131231479;
        public static final int white_button_bg;
        public static final int white_button_bg_cancle;
        public static final int white_face_words_bg;
        public static final int white_reading_num_gif;
        public static final int white_round_corner_bg = 2131231571;
        public static final int white_round_corner_bg_cancel = 2131231572;
        public static final int white_start_verify_button = 2131231573;
        public static final int white_start_verify_button_bg;
        public static final int white_upload_gif;

        static {
            button_bg = 2131230982;
            button_bg_cancle = 2131230983;
            cf_upload_gif = 2131231016;
            eye_detect_gif = 2131231106;
            face_words_bg = 2131231108;
            reading_num_gif = 2131231400;
            start_verify_button_bg = 2131231478;
            white_button_bg = 2131231565;
            white_button_bg_cancle = 2131231566;
            white_face_words_bg = 2131231568;
            white_reading_num_gif = 2131231570;
            white_start_verify_button_bg = 2131231574;
            white_upload_gif = 2131231575;
        }

        private drawable() {}
    }

    public static final class id {
        public static final int background_main;
        public static final int bar_title;
        public static final int bottom_tip = 2131296557;
        public static final int bt_start_verify;
        public static final int button_no;
        public static final int button_yes;
        public static final int cb_tips;
        public static final int cloud_face_verify_ll;
        public static final int complete_button;
        public static final int contain;
        public static final int dialog_tip;
        public static final int dialog_title;
        public static final int dotV0;
        public static final int dotV1;
        public static final int dotV2;
        public static final int dotV3;
        public static final int exit_button;
        public static final int faceGap0;
        public static final int faceGap1;
        public static final int faceGap2;
        public static final int faceGap3;
        public static final int faceGap4;
        public static final int faceGap5;
        public static final int faceGap6;
        public static final int faceStar0;
        public static final int faceStar1;
        public static final int faceStar2;
        public static final int faceStar3;
        public static final int faceStar4;
        public static final int faceStar5;
        public static final int faceStar6;
        public static final int faceStar7;
        public static final int faceWord0;
        public static final int faceWord1;
        public static final int faceWord2;
        public static final int faceWord3;
        public static final int faceWord4;
        public static final int faceWord5;
        public static final int faceWord6;
        public static final int faceWord7;
        public static final int face_command;
        public static final int face_record_tip;
        public static final int face_upload_title;
        public static final int face_verify_gif;
        public static final int fail_info = 2131297204;
        public static final int fragment_container;
        public static final int guideLl = 2131297304;
        public static final int guide_rl;
        public static final int id_card_frame_iv;
        public static final int id_card_frame_iv_blue;
        public static final int id_card_frame_iv_red;
        public static final int id_detection_preview;
        public static final int ivReadingWord;
        public static final int iv_guide;
        public static final int left_button;
        public static final int left_image;
        public static final int left_text;
        public static final int lightIcon;
        public static final int loadingLogoIv = 2131298143;
        public static final int previewLayout;
        public static final int read_tips = 2131298579;
        public static final int readingWord = 2131298580;
        public static final int reading_gif;
        public static final int ready_text;
        public static final int ready_text_changed;
        public static final int reason;
        public static final int reason2;
        public static final int reason3;
        public static final int reasonLl;
        public static final int result_Ll;
        public static final int retry_button;
        public static final int right_button;
        public static final int right_image;
        public static final int right_text;
        public static final int root_view;
        public static final int shelter;
        public static final int statusbar_view;
        public static final int tip_type;
        public static final int title_bar;
        public static final int title_bar_rl;
        public static final int translucent_view;
        public static final int unReadWord;
        public static final int uploadIv;
        public static final int uploadPb;
        public static final int upload_rl;
        public static final int verify_result_fail;
        public static final int verify_result_sucess;

        static {
            background_main = 2131296498;
            bar_title = 2131296527;
            bt_start_verify = 2131296566;
            button_no = 2131296761;
            button_yes = 2131296763;
            cb_tips = 2131296819;
            cloud_face_verify_ll = 2131296858;
            complete_button = 2131296886;
            contain = 2131296889;
            dialog_tip = 2131296964;
            dialog_title = 2131296965;
            dotV0 = 2131296984;
            dotV1 = 2131296985;
            dotV2 = 2131296986;
            dotV3 = 2131296987;
            exit_button = 2131297174;
            faceGap0 = 2131297177;
            faceGap1 = 2131297178;
            faceGap2 = 2131297179;
            faceGap3 = 2131297180;
            faceGap4 = 2131297181;
            faceGap5 = 2131297182;
            faceGap6 = 2131297183;
            faceStar0 = 2131297184;
            faceStar1 = 2131297185;
            faceStar2 = 2131297186;
            faceStar3 = 2131297187;
            faceStar4 = 2131297188;
            faceStar5 = 2131297189;
            faceStar6 = 2131297190;
            faceStar7 = 2131297191;
            faceWord0 = 2131297192;
            faceWord1 = 2131297193;
            faceWord2 = 2131297194;
            faceWord3 = 2131297195;
            faceWord4 = 2131297196;
            faceWord5 = 2131297197;
            faceWord6 = 2131297198;
            faceWord7 = 2131297199;
            face_command = 2131297200;
            face_record_tip = 2131297201;
            face_upload_title = 2131297202;
            face_verify_gif = 2131297203;
            fragment_container = 2131297250;
            guide_rl = 2131297305;
            id_card_frame_iv = 2131297357;
            id_card_frame_iv_blue = 2131297358;
            id_card_frame_iv_red = 2131297359;
            id_detection_preview = 2131297360;
            ivReadingWord = 2131297488;
            iv_guide = 2131297558;
            left_button = 2131297793;
            left_image = 2131297794;
            left_text = 2131297795;
            lightIcon = 2131297801;
            previewLayout = 2131298449;
            reading_gif = 2131298581;
            ready_text = 2131298582;
            ready_text_changed = 2131298583;
            reason = 2131298584;
            reason2 = 2131298585;
            reason3 = 2131298586;
            reasonLl = 2131298587;
            result_Ll = 2131298614;
            retry_button = 2131298615;
            right_button = 2131298631;
            right_image = 2131298634;
            right_text = 2131298636;
            root_view = 2131298717;
            shelter = 2131298866;
            statusbar_view = 2131298955;
            tip_type = 2131299096;
            title_bar = 2131299103;
            title_bar_rl = 2131299104;
            translucent_view = 2131299181;
            unReadWord = 2131300053;
            uploadIv = 2131300065;
            uploadPb = 2131300066;
            upload_rl = 2131300067;
            verify_result_fail = 2131300080;
            verify_result_sucess = 2131300081;
        }

        private id() {}
    }

    public static final class integer {
        public static final int fade_duration = 2131361799;
        public static final int stay_duration = 2131361804;

        private integer() {}
    }

    public static final class layout {
        public static final int activity_cloud_face_verify;
        public static final int base_fragment_layout;
        public static final int cf_dlg_logo_progress;
        public static final int cf_title_bar_layout;
        public static final int cloud_face_verify_result_layout;
        public static final int dialog_layout;
        public static final int face_verify_guide_layout;
        public static final int face_verify_layout;
        public static final int video_upload_layout;

        static {
            activity_cloud_face_verify = 2131427409;
            base_fragment_layout = 2131427695;
            cf_dlg_logo_progress = 2131427707;
            cf_title_bar_layout = 2131427708;
            cloud_face_verify_result_layout = 2131427711;
            dialog_layout = 2131427749;
            face_verify_guide_layout = 2131427776;
            face_verify_layout = 2131427777;
            video_upload_layout = 2131428229;
        }

        private layout() {}
    }

    public static final class mipmap {
        public static final int back_ic;
        public static final int blue_ready_read;
        public static final int blue_ready_read_white;
        public static final int cb_normal = 2131558427;
        public static final int cb_pressed = 2131558428;
        public static final int cf_dtct_face_outline_blue;
        public static final int cf_dtct_face_outline_red;
        public static final int cf_dtct_face_outline_white;
        public static final int dot;
        public static final int eye_detect_0000 = 2131558460;
        public static final int eye_detect_0001 = 2131558461;
        public static final int eye_detect_0002 = 2131558462;
        public static final int eye_detect_0003 = 2131558463;
        public static final int eye_detect_0004 = 2131558464;
        public static final int eye_detect_0005 = 2131558465;
        public static final int eye_detect_0006 = 2131558466;
        public static final int eye_detect_0007 = 2131558467;
        public static final int eye_detect_0008 = 2131558468;
        public static final int eye_detect_0009 = 2131558469;
        public static final int eye_detect_0010 = 2131558470;
        public static final int eye_detect_0011 = 2131558471;
        public static final int eye_detect_0012 = 2131558472;
        public static final int eye_detect_0013 = 2131558473;
        public static final int eye_detect_0014 = 2131558474;
        public static final int eye_detect_0015 = 2131558475;
        public static final int eye_detect_0016 = 2131558476;
        public static final int eye_detect_0017 = 2131558477;
        public static final int eye_detect_0018 = 2131558478;
        public static final int eye_detect_0019 = 2131558479;
        public static final int eye_detect_0020 = 2131558480;
        public static final int eye_detect_0021 = 2131558481;
        public static final int eye_detect_0022 = 2131558482;
        public static final int eye_detect_0023 = 2131558483;
        public static final int face_detect_0000 = 2131558484;
        public static final int face_detect_0001 = 2131558485;
        public static final int face_detect_0002 = 2131558486;
        public static final int face_detect_0003 = 2131558487;
        public static final int face_detect_0004 = 2131558488;
        public static final int face_detect_0005 = 2131558489;
        public static final int face_detect_0006 = 2131558490;
        public static final int face_detect_0007 = 2131558491;
        public static final int face_detect_0008 = 2131558492;
        public static final int face_detect_0009 = 2131558493;
        public static final int face_detect_0010 = 2131558494;
        public static final int face_detect_0011 = 2131558495;
        public static final int face_detect_0012 = 2131558496;
        public static final int face_detect_0013 = 2131558497;
        public static final int face_detect_0014 = 2131558498;
        public static final int face_detect_0015 = 2131558499;
        public static final int face_logo_loading = 2131558500;
        public static final int guide;
        public static final int light = 2131558670;
        public static final int none_voice;
        public static final int num0;
        public static final int num1;
        public static final int num2;
        public static final int num3;
        public static final int num4;
        public static final int num5;
        public static final int num6;
        public static final int num7;
        public static final int num8;
        public static final int num9;
        public static final int reading_num_0000 = 2131558740;
        public static final int reading_num_0001 = 2131558741;
        public static final int reading_num_0002 = 2131558742;
        public static final int reading_num_0003 = 2131558743;
        public static final int reading_num_0004 = 2131558744;
        public static final int reading_num_0005 = 2131558745;
        public static final int reading_num_0006 = 2131558746;
        public static final int reading_num_0007 = 2131558747;
        public static final int reading_num_0008 = 2131558748;
        public static final int reading_num_0009 = 2131558749;
        public static final int reading_num_0010 = 2131558750;
        public static final int reading_num_0011 = 2131558751;
        public static final int reading_num_0012 = 2131558752;
        public static final int reading_num_0013 = 2131558753;
        public static final int reading_num_0014 = 2131558754;
        public static final int reading_num_0015 = 2131558755;
        public static final int reading_num_0016 = 2131558756;
        public static final int reading_num_0017 = 2131558757;
        public static final int reading_num_0018 = 2131558758;
        public static final int reading_num_0019 = 2131558759;
        public static final int reading_num_0020 = 2131558760;
        public static final int reading_num_0021 = 2131558761;
        public static final int reading_num_0022 = 2131558762;
        public static final int reading_num_0023 = 2131558763;
        public static final int reading_num_0024 = 2131558764;
        public static final int ready_read_grey;
        public static final int shelter;
        public static final int slip_bg_close;
        public static final int slip_bg_open;
        public static final int slip_button;
        public static final int upload_0000 = 2131558807;
        public static final int upload_0001 = 2131558808;
        public static final int upload_0002 = 2131558809;
        public static final int upload_0003 = 2131558810;
        public static final int upload_0004 = 2131558811;
        public static final int upload_0005 = 2131558812;
        public static final int upload_0006 = 2131558813;
        public static final int upload_0007 = 2131558814;
        public static final int upload_0008 = 2131558815;
        public static final int upload_0009 = 2131558816;
        public static final int upload_0010 = 2131558817;
        public static final int upload_0011 = 2131558818;
        public static final int upload_0012 = 2131558819;
        public static final int upload_0013 = 2131558820;
        public static final int upload_0014 = 2131558821;
        public static final int upload_0015 = 2131558822;
        public static final int upload_failed;
        public static final int upload_success;
        public static final int voice;
        public static final int white_back_ic;
        public static final int white_dot;
        public static final int white_dtct_face_outline_blue;
        public static final int white_dtct_face_outline_red;
        public static final int white_dtct_face_outline_white;
        public static final int white_guide;
        public static final int white_light = 2131558837;
        public static final int white_none_voice;
        public static final int white_num0;
        public static final int white_num1;
        public static final int white_num2;
        public static final int white_num3;
        public static final int white_num4;
        public static final int white_num5;
        public static final int white_num6;
        public static final int white_num7;
        public static final int white_num8;
        public static final int white_num9;
        public static final int white_reading_num_0000 = 2131558849;
        public static final int white_reading_num_0001 = 2131558850;
        public static final int white_reading_num_0002 = 2131558851;
        public static final int white_reading_num_0003 = 2131558852;
        public static final int white_reading_num_0004 = 2131558853;
        public static final int white_reading_num_0005 = 2131558854;
        public static final int white_reading_num_0006 = 2131558855;
        public static final int white_reading_num_0007 = 2131558856;
        public static final int white_reading_num_0008 = 2131558857;
        public static final int white_reading_num_0009 = 2131558858;
        public static final int white_reading_num_0010 = 2131558859;
        public static final int white_reading_num_0011 = 2131558860;
        public static final int white_reading_num_0012 = 2131558861;
        public static final int white_reading_num_0013 = 2131558862;
        public static final int white_reading_num_0014 = 2131558863;
        public static final int white_reading_num_0015 = 2131558864;
        public static final int white_reading_num_0016 = 2131558865;
        public static final int white_reading_num_0017 = 2131558866;
        public static final int white_reading_num_0018 = 2131558867;
        public static final int white_reading_num_0019 = 2131558868;
        public static final int white_reading_num_0020 = 2131558869;
        public static final int white_reading_num_0021 = 2131558870;
        public static final int white_reading_num_0022 = 2131558871;
        public static final int white_reading_num_0023 = 2131558872;
        public static final int white_reading_num_0024 = 2131558873;
        public static final int white_ready_read;
        public static final int white_shelter;
        public static final int white_upload_0000 = 2131558876;
        public static final int white_upload_0001 = 2131558877;
        public static final int white_upload_0002 = 2131558878;
        public static final int white_upload_0003 = 2131558879;
        public static final int white_upload_0004 = 2131558880;
        public static final int white_upload_0005 = 2131558881;
        public static final int white_upload_0006 = 2131558882;
        public static final int white_upload_0007 = 2131558883;
        public static final int white_upload_0008 = 2131558884;
        public static final int white_upload_0009 = 2131558885;
        public static final int white_upload_0010 = 2131558886;
        public static final int white_upload_0011 = 2131558887;
        public static final int white_upload_failed;
        public static final int white_upload_success;
        public static final int white_voice;

        static {
            back_ic = 2131558413;
            blue_ready_read = 2131558419;
            blue_ready_read_white = 2131558420;
            cf_dtct_face_outline_blue = 2131558430;
            cf_dtct_face_outline_red = 2131558431;
            cf_dtct_face_outline_white = 2131558432;
            dot = 2131558449;
            guide = 2131558513;
            none_voice = 2131558712;
            num0 = 2131558714;
            num1 = 2131558715;
            num2 = 2131558716;
            num3 = 2131558717;
            num4 = 2131558718;
            num5 = 2131558719;
            num6 = 2131558720;
            num7 = 2131558721;
            num8 = 2131558722;
            num9 = 2131558723;
            ready_read_grey = 2131558765;
            shelter = 2131558784;
            slip_bg_close = 2131558790;
            slip_bg_open = 2131558791;
            slip_button = 2131558792;
            upload_failed = 2131558823;
            upload_success = 2131558824;
            voice = 2131558826;
            white_back_ic = 2131558831;
            white_dot = 2131558832;
            white_dtct_face_outline_blue = 2131558833;
            white_dtct_face_outline_red = 2131558834;
            white_dtct_face_outline_white = 2131558835;
            white_guide = 2131558836;
            white_none_voice = 2131558838;
            white_num0 = 2131558839;
            white_num1 = 2131558840;
            white_num2 = 2131558841;
            white_num3 = 2131558842;
            white_num4 = 2131558843;
            white_num5 = 2131558844;
            white_num6 = 2131558845;
            white_num7 = 2131558846;
            white_num8 = 2131558847;
            white_num9 = 2131558848;
            white_ready_read = 2131558874;
            white_shelter = 2131558875;
            white_upload_failed = 2131558888;
            white_upload_success = 2131558889;
            white_voice = 2131558890;
        }

        private mipmap() {}
    }

    public static final class raw {
        public static final int blinking;
        public static final int error_record;
        public static final int good;
        public static final int in_mos;
        public static final int keep_face_in;
        public static final int keep_light;
        public static final int near_phone;
        public static final int open_mouth;
        public static final int read_loudly;
        public static final int shake_head;

        static {
            blinking = 2131623937;
            error_record = 2131623938;
            good = 2131623939;
            in_mos = 2131623940;
            keep_face_in = 2131623941;
            keep_light = 2131623942;
            near_phone = 2131623943;
            open_mouth = 2131623944;
            read_loudly = 2131623945;
            shake_head = 2131623946;
        }

        private raw() {}
    }

    public static final class string {
        public static final int app_name = 2131689509;
        public static final int blink;
        public static final int cancle = 2131689519;
        public static final int cant_face_verify = 2131689520;
        public static final int cf_face_upload = 2131689522;
        public static final int cf_volumn_low;
        public static final int cloud_read;
        public static final int complete_verify = 2131689544;
        public static final int face_not_in = 2131689553;
        public static final int face_verify = 2131689554;
        public static final int faraway;
        public static final int follow_guide = 2131689557;
        public static final int get_pic_failed;
        public static final int giveup_verify;
        public static final int giveup_verify_tips;
        public static final int go_set;
        public static final int keep_bright;
        public static final int keep_face_in;
        public static final int known = 2131689589;
        public static final int lips_fail;
        public static final int near;
        public static final int network_error;
        public static final int network_fail;
        public static final int network_not_surport;
        public static final int no_face_msg;
        public static final int no_guide = 2131689629;
        public static final int no_try;
        public static final int open_audio_permission;
        public static final int open_camera_permission;
        public static final int open_mouth;
        public static final int re_verify = 2131689653;
        public static final int read_num;
        public static final int reconncet_camera_failed;
        public static final int request_fail;
        public static final int shake_head;
        public static final int start_verify = 2131689669;
        public static final int sure;
        public static final int tips;
        public static final int tips_open_permission;
        public static final int try_again;
        public static final int verify_error;
        public static final int verify_failed;
        public static final int verify_success;
        public static final int verify_timeout;
        public static final int verify_timeout_tips_active_detect;
        public static final int verify_timeout_tips_normal;
        public static final int video_record_failed;

        static {
            blink = 2131689512;
            cf_volumn_low = 2131689523;
            cloud_read = 2131689525;
            faraway = 2131689555;
            get_pic_failed = 2131689558;
            giveup_verify = 2131689559;
            giveup_verify_tips = 2131689560;
            go_set = 2131689561;
            keep_bright = 2131689587;
            keep_face_in = 2131689588;
            lips_fail = 2131689599;
            near = 2131689624;
            network_error = 2131689625;
            network_fail = 2131689626;
            network_not_surport = 2131689627;
            no_face_msg = 2131689628;
            no_try = 2131689630;
            open_audio_permission = 2131689634;
            open_camera_permission = 2131689635;
            open_mouth = 2131689636;
            read_num = 2131689654;
            reconncet_camera_failed = 2131689656;
            request_fail = 2131689662;
            shake_head = 2131689668;
            sure = 2131689671;
            tips = 2131689674;
            tips_open_permission = 2131689675;
            try_again = 2131689682;
            verify_error = 2131689707;
            verify_failed = 2131689708;
            verify_success = 2131689709;
            verify_timeout = 2131689710;
            verify_timeout_tips_active_detect = 2131689711;
            verify_timeout_tips_normal = 2131689712;
            video_record_failed = 2131689713;
        }

        private string() {}
    }

    public static final class style {
        public static final int AlertButton = 2131755008;
        public static final int CustomCheckboxTheme = 2131755183;
        public static final int white_text_16sp_style = 2131755438;

        private style() {}
    }

    public static final class styleable {
        public static final int TitleBarAttr_bar_title = 0;
        public static final int TitleBarAttr_left_image = 1;
        public static final int TitleBarAttr_left_image_visible = 2;
        public static final int TitleBarAttr_left_text = 3;
        public static final int TitleBarAttr_right_image_visible = 4;
        public static final int TitleBarAttr_right_text = 5;
        public static final int[] TitleBarAttr;
        public static final int UploadLoadingView_reachColor = 0;
        public static final int UploadLoadingView_reachHeight = 1;
        public static final int UploadLoadingView_unReachColor = 2;
        public static final int UploadLoadingView_unReachHeight = 3;
        public static final int[] UploadLoadingView;

        static {
            TitleBarAttr = new int[]{
                2130968667,
                2130968908,
                2130968909,
                2130968910,
                2130969035,
                2130969036
            };
            UploadLoadingView = new int[]{
                2130969031,
                2130969032,
                2130969287,
                2130969288
            };
        }

        private styleable() {}
    }

}
