package com.velreren.qytraffic;

public final class R {

    private R() {

    }

    public static final class string {

        public static final int app_name = 2131820758;

        public static final int dialog_cucc_traffic_tip = 2131821336;

        public static final int dialog_wo_flow_2g3g = 2131821355;
        public static final int dialog_wo_flow_2g3g_error = 2131821356;
        public static final int dialog_wo_flow_2g3g_not_support = 2131821357;
        public static final int dialog_wo_flow_2g3g_tip = 2131821358;

        public static final int phone_download_add_succes_with_free_traffic = 2131822309;
        public static final int phone_download_cmcc_insufficient = 2131822310;
        public static final int phone_download_cmcc_traffic_download = 2131822311;
        public static final int phone_download_cmcc_traffic_exhaust = 2131822312;
        public static final int phone_download_ctcc_insufficient = 2131822313;
        public static final int phone_download_ctcc_traffic_download = 2131822314;
        public static final int phone_download_ctcc_traffic_exhaust = 2131822315;
        public static final int phone_download_cucc_traffic_exhaust = 2131822316;
        public static final int phone_download_traffic_download = 2131822317;
        public static final int phone_download_vip_direct_flow_toast = 2131822318;
        public static final int phone_download_wifi_to_free_telecom = 2131822319;
        public static final int phone_download_wifi_to_free_unicom = 2131822320;

        public static final int player_flow_operater_china_mobile = 2131822364;
        public static final int player_flow_operater_china_telecom = 2131822365;
        public static final int player_flow_operater_china_unicom = 2131822366;

        public static final int start_app_traffic_toast_cmcc = 2131823419;
        public static final int start_app_traffic_toast_ctcc = 2131823420;
        public static final int start_app_traffic_toast_cucc = 2131823421;

        public static final int traffic_cmcc_download_dialog_flow_exhaust = 2131823598;
        public static final int traffic_cmcc_download_dialog_flow_insufficient = 2131823599;
        public static final int traffic_cmcc_download_flow_exhaust = 2131823600;
        public static final int traffic_cmcc_download_flow_insufficient = 2131823601;
        public static final int traffic_cmcc_download_left_nvip_0 = 2131823602;
        public static final int traffic_cmcc_download_left_nvip_0_nodownloading = 2131823603;
        public static final int traffic_cmcc_download_left_nvip_less_10 = 2131823604;
        public static final int traffic_cmcc_download_left_nvip_less_10_nodownloading = 2131823605;
        public static final int traffic_cmcc_download_left_nvip_more_10 = 2131823606;
        public static final int traffic_cmcc_download_left_vip_0 = 2131823607;
        public static final int traffic_cmcc_download_left_vip_less_10 = 2131823608;
        public static final int traffic_cmcc_download_left_vip_more_10 = 2131823609;
        public static final int traffic_cmcc_download_left_wifitodata_0 = 2131823610;
        public static final int traffic_cmcc_download_left_wifitodata_0_downlading = 2131823611;
        public static final int traffic_cmcc_download_left_wifitodata_less_10 = 2131823612;
        public static final int traffic_cmcc_download_left_wifitodata_less_10_downloading = 2131823613;
        public static final int traffic_cmcc_download_left_wifitodata_more_10 = 2131823614;
        public static final int traffic_cmcc_player_left_in_percentage_0 = 2131823615;
        public static final int traffic_cmcc_player_left_in_percentage_less_10 = 2131823616;
        public static final int traffic_cmcc_player_left_in_percentage_more_10 = 2131823617;

        public static final int traffic_ctcc_b2c_description = 2131823618;
        public static final int traffic_ctcc_download_dialog_flow_exhaust = 2131823619;
        public static final int traffic_ctcc_download_dialog_flow_insufficient = 2131823620;
        public static final int traffic_ctcc_download_flow_exhaust = 2131823621;
        public static final int traffic_ctcc_download_flow_insufficient = 2131823622;
        public static final int traffic_ctcc_download_left_nvip_0 = 2131823623;
        public static final int traffic_ctcc_download_left_nvip_0_nodownloading = 2131823624;
        public static final int traffic_ctcc_download_left_nvip_less_10 = 2131823625;
        public static final int traffic_ctcc_download_left_nvip_less_10_nodownloading = 2131823626;
        public static final int traffic_ctcc_download_left_nvip_more_10 = 2131823627;
        public static final int traffic_ctcc_download_left_vip_0 = 2131823628;
        public static final int traffic_ctcc_download_left_vip_less_10 = 2131823629;
        public static final int traffic_ctcc_download_left_vip_more_10 = 2131823630;
        public static final int traffic_ctcc_download_left_wifitodata_0 = 2131823631;
        public static final int traffic_ctcc_download_left_wifitodata_0_downlading = 2131823632;
        public static final int traffic_ctcc_download_left_wifitodata_less_10 = 2131823633;
        public static final int traffic_ctcc_download_left_wifitodata_less_10_downloading = 2131823634;
        public static final int traffic_ctcc_download_left_wifitodata_more_10 = 2131823635;
        public static final int traffic_ctcc_player_left_in_percentage_0 = 2131823636;
        public static final int traffic_ctcc_player_left_in_percentage_less_10 = 2131823637;
        public static final int traffic_ctcc_player_left_in_percentage_more_10 = 2131823638;
        public static final int traffic_ctcc_vr_player_description = 2131823639;

        public static final int traffic_cucc_b2c_description = 2131823640;
        public static final int traffic_cucc_download_flow_exhaust = 2131823641;
        public static final int traffic_cucc_download_left_nvip_0 = 2131823642;
        public static final int traffic_cucc_download_left_nvip_0_nodownloading = 2131823643;
        public static final int traffic_cucc_download_left_vip_0 = 2131823644;
        public static final int traffic_cucc_download_left_wifitodata_0_downlading = 2131823645;
        public static final int traffic_cucc_package_vr_player_description = 2131823646;
        public static final int traffic_cucc_sheng_card_vr_player_description = 2131823647;

        private string() {

        }
    }

}
