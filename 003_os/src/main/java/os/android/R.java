package os.android;

public final class R {

	public final static class layout {

		public static final int expandable_chooser_row = 0x7f030000;
		public static final int expandable_multiple_chooser_row = 0x7f030001;
		public static final int main = 0x7f030002;
		public static final int multiple_file_selection_panel = 0x7f030003;
		public static final int ssl_certificate_warning = 0x7f030004;

	}

	public final static class style {

		public static final int Theme_NoShadow = 0x7f070000;

	}

	public final static class id {

		public static final int CertificateDetails = 0x7f080012;
		public static final int Footer = 0x7f080011;
		public static final int Header = 0x7f08000b;
		public static final int Line1 = 0x7f080010;
		public static final int Line2 = 0x7f080013;
		public static final int ROW1 = 0x7f08000c;
		public static final int ROW2 = 0x7f08000e;
		public static final int ServerName = 0x7f08000f;
		public static final int TrustQuestion = 0x7f080014;
		public static final int WarningImage = 0x7f08000d;
		public static final int button_cancel = 0x7f08000a;
		public static final int button_ok = 0x7f080009;
		public static final int empty = 0x7f080008;
		public static final int file_save_button = 0x7f080005;
		public static final int file_save_label = 0x7f080004;
		public static final int file_save_name = 0x7f080006;
		public static final int file_save_panel = 0x7f080003;
		public static final int filecheck = 0x7f080002;
		public static final int filename = 0x7f080000;
		public static final int filepath = 0x7f080001;
		public static final int list = 0x7f080007;

	}

	public final static class drawable {

		public static final int air_72px_mobile_eula = 0x7f020000;
		public static final int home = 0x7f020001;
		public static final int icon = 0x7f020002;
		public static final int mp_warning_32x32_n = 0x7f020003;
		public static final int ouya_icon = 0x7f020004;

	}

	public final static class string {

		public static final int Disconnect = 0x7f05001a;
		public static final int IDA_APP_DEBUGGER_TIMEOUT_INFO = 0x7f050080;
		public static final int IDA_APP_UNABLE_LISTEN_ERROR = 0x7f05007e;
		public static final int IDA_APP_WAITING_DEBUGGER_TITLE = 0x7f05007d;
		public static final int IDA_APP_WAITING_DEBUGGER_WARNING = 0x7f05007f;
		public static final int IDA_CERTIFICATE_DETAILS = 0x7f05007c;
		public static final int IDA_CURL_INTERFACE_ALLSESS = 0x7f050076;
		public static final int IDA_CURL_INTERFACE_CERTIFICATE_DETAILS_TITLE = 0x7f05007b;
		public static final int IDA_CURL_INTERFACE_CNAME_MSG = 0x7f050079;
		public static final int IDA_CURL_INTERFACE_NOSESS = 0x7f050073;
		public static final int IDA_CURL_INTERFACE_OK = 0x7f050074;
		public static final int IDA_CURL_INTERFACE_SERVER = 0x7f050077;
		public static final int IDA_CURL_INTERFACE_THISSESS = 0x7f050072;
		public static final int IDA_CURL_INTERFACE_TRUSTSER = 0x7f050078;
		public static final int IDA_CURL_INTERFACE_UNVERSER_2 = 0x7f050075;
		public static final int IDA_CURL_INTERFACE_VIEW_CERT = 0x7f05007a;
		public static final int IDA_CURL_SSL_SECURITY_WARNING = 0x7f050071;
		public static final int advanced = 0x7f050031;
		public static final int advancedShort = 0x7f050032;
		public static final int app_name = 0x7f050000;
		public static final int app_version = 0x7f050081;
		public static final int application_name = 0x7f050063;
		public static final int audio_files = 0x7f050065;
		public static final int button_cancel = 0x7f05006a;
		public static final int button_continue = 0x7f05006b;
		public static final int button_exit = 0x7f050083;
		public static final int button_install = 0x7f050082;
		public static final int button_install_air_from_playstore = 0x7f05008d;
		public static final int button_no = 0x7f050070;
		public static final int button_ok = 0x7f050069;
		public static final int button_yes = 0x7f05006f;
		public static final int cancelBtn = 0x7f05004a;
		public static final int cleanSession = 0x7f050030;
		public static final int clientID = 0x7f050018;
		public static final int client_connected = 0x7f050056;
		public static final int connect = 0x7f050014;
		public static final int connectedto = 0x7f050019;
		public static final int connecting = 0x7f050025;
		public static final int connectionError = 0x7f050027;
		public static final int connection_lost = 0x7f050053;
		public static final int contentDescriptionCleanSession = 0x7f05005a;
		public static final int contentDescriptionSSL = 0x7f050059;
		public static final int continueBtn = 0x7f050049;
		public static final int dateFormat = 0x7f050044;
		public static final int delete = 0x7f050046;
		public static final int deleteDialog = 0x7f050048;
		public static final int disconnectClient = 0x7f050047;
		public static final int disconnected = 0x7f05001e;
		public static final int disconnecting = 0x7f050026;
		public static final int empty = 0x7f05002d;
		public static final int empty_file_list = 0x7f050068;
		public static final int endLogging = 0x7f050042;
		public static final int failure_connect = 0x7f050055;
		public static final int failure_disconnect = 0x7f050054;
		public static final int file_download = 0x7f05006d;
		public static final int file_save_as = 0x7f05006c;
		public static final int file_upload = 0x7f05006e;
		public static final int flash_browser_plugin = 0x7f050064;
		public static final int history = 0x7f050020;
		public static final int image_files = 0x7f050066;
		public static final int keepalive = 0x7f050038;
		public static final int keepaliveHint = 0x7f050060;
		public static final int menu_settings = 0x7f050011;
		public static final int message = 0x7f050029;
		public static final int messageHint = 0x7f05005c;
		public static final int messageRecieved = 0x7f05004b;
		public static final int missingOptions = 0x7f050043;
		public static final int newConnection = 0x7f050015;
		public static final int newConnectionShort = 0x7f050016;
		public static final int no_status = 0x7f050024;
		public static final int notification = 0x7f05004d;
		public static final int notifyTitle = 0x7f05003d;
		public static final int notifyTitle_connectionLost = 0x7f05003e;
		public static final int pass = 0x7f050035;
		public static final int passwordHint = 0x7f05005e;
		public static final int port = 0x7f050013;
		public static final int portHint = 0x7f050058;
		public static final int publish = 0x7f05001c;
		public static final int qos = 0x7f05002e;
		public static final int qos0 = 0x7f05002a;
		public static final int qos1 = 0x7f05002b;
		public static final int qos2 = 0x7f05002c;
		public static final int retained = 0x7f05002f;
		public static final int save = 0x7f05003f;
		public static final int select = 0x7f050062;
		public static final int server = 0x7f050012;
		public static final int serverURIHint = 0x7f050057;
		public static final int setLastWill = 0x7f05003a;
		public static final int ssl = 0x7f050036;
		public static final int sslKeyLocaltion = 0x7f050061;
		public static final int startLogging = 0x7f050041;
		public static final int string_answer = 0x7f050001;
		public static final int string_call_cancelled = 0x7f050010;
		public static final int string_call_incoming = 0x7f05000e;
		public static final int string_call_outgoing = 0x7f05000f;
		public static final int string_call_terminated = 0x7f05000c;
		public static final int string_endcall = 0x7f050002;
		public static final int string_hold = 0x7f050007;
		public static final int string_incall = 0x7f05000d;
		public static final int string_mute_off = 0x7f050006;
		public static final int string_mute_on = 0x7f050005;
		public static final int string_resume = 0x7f050008;
		public static final int string_send_video = 0x7f050009;
		public static final int string_speaker_off = 0x7f050004;
		public static final int string_speaker_on = 0x7f050003;
		public static final int string_stop_video = 0x7f05000a;
		public static final int string_switch_camera = 0x7f05000b;
		public static final int subscribe = 0x7f05001b;
		public static final int subscribed = 0x7f050022;
		public static final int text_air_missing_header = 0x7f05008b;
		public static final int text_air_missing_text = 0x7f05008c;
		public static final int text_dont_show_again = 0x7f05008e;
		public static final int text_gamepreview_loading = 0x7f050088;
		public static final int text_gamepreview_loading_error = 0x7f050089;
		public static final int text_install_gamepreview_app = 0x7f05008a;
		public static final int text_install_runtime = 0x7f050086;
		public static final int text_runtime_on_external_storage = 0x7f050087;
		public static final int text_runtime_required = 0x7f050085;
		public static final int timeout = 0x7f050037;
		public static final int timeoutHint = 0x7f05005f;
		public static final int timestamp = 0x7f05004c;
		public static final int title_activity_advanced = 0x7f050033;
		public static final int title_activity_connection_details = 0x7f050040;
		public static final int title_activity_history = 0x7f050021;
		public static final int title_activity_last_will = 0x7f050039;
		public static final int title_activity_new_connection = 0x7f050017;
		public static final int title_activity_publish = 0x7f050028;
		public static final int title_activity_subscribe = 0x7f05001d;
		public static final int title_adobe_air = 0x7f050084;
		public static final int toast_disconnected = 0x7f050050;
		public static final int toast_pub_failed = 0x7f050051;
		public static final int toast_pub_success = 0x7f05004e;
		public static final int toast_sub_failed = 0x7f050052;
		public static final int toast_sub_success = 0x7f05004f;
		public static final int token = 0x7f050023;
		public static final int topic = 0x7f05001f;
		public static final int topicHint = 0x7f05005b;
		public static final int uname = 0x7f050034;
		public static final int unameHint = 0x7f05005d;
		public static final int unkown_error = 0x7f050045;
		public static final int video_files = 0x7f050067;
		public static final int willMessage = 0x7f05003b;
		public static final int willMessageShort = 0x7f05003c;

	}

	public final static class raw {

		public static final int adobelogo = 0x7f040000;
		public static final int debugger = 0x7f040001;
		public static final int debuginfo = 0x7f040002;
		public static final int icon = 0x7f040003;
		public static final int mms_cfg = 0x7f040004;
		public static final int rgba8888 = 0x7f040005;
		public static final int ss_cfg = 0x7f040006;
		public static final int ss_sgn = 0x7f040007;
		public static final int startga = 0x7f040008;

	}

	public final static class color {

		public static final int color_black = 0x7f060000;
		public static final int color_dark = 0x7f060004;
		public static final int color_gray = 0x7f060003;
		public static final int color_light = 0x7f060005;
		public static final int color_violet = 0x7f060002;
		public static final int color_white = 0x7f060001;
		public static final int opaque_blue = 0x7f060006;

	}

	public final static class attr {
	}

}
