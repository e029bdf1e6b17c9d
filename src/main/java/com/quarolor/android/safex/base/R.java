package com.quarolor.android.safex.base;

public final class R {
  private R() {}

  public static final class attr {
    public static final int activityAction = 2130968614;

    public static final int activityName = 2130968616;

    public static final int alpha = 2130968625;

    public static final int alwaysExpand = 2130968628;

    public static final int clearTop = 2130969032;

    public static final int finishPrimaryWithSecondary = 2130969409;

    public static final int finishSecondaryWithPrimary = 2130969410;

    public static final int font = 2130969446;

    public static final int fontProviderAuthority = 2130969448;

    public static final int fontProviderCerts = 2130969449;

    public static final int fontProviderFetchStrategy = 2130969451;

    public static final int fontProviderFetchTimeout = 2130969452;

    public static final int fontProviderPackage = 2130969453;

    public static final int fontProviderQuery = 2130969454;

    public static final int fontProviderSystemFontFamily = 2130969455;

    public static final int fontStyle = 2130969456;

    public static final int fontVariationSettings = 2130969457;

    public static final int fontWeight = 2130969458;

    public static final int lStar = 2130969564;

    public static final int nestedScrollViewStyle = 2130969804;

    public static final int placeholderActivityName = 2130969857;

    public static final int primaryActivityName = 2130969879;

    public static final int queryPatterns = 2130969884;

    public static final int secondaryActivityAction = 2130969986;

    public static final int secondaryActivityName = 2130969987;

    public static final int shortcutMatchRequired = 2130970006;

    public static final int splitLayoutDirection = 2130970054;

    public static final int splitRatio = 2130970057;

    public static final int ttcIndex = 2130970318;

    private attr() {}
  }

  public static final class color {
    public static final int androidx_core_ripple_material_light = 2131099676;

    public static final int androidx_core_secondary_text_default_material_light = 2131099677;

    public static final int call_notification_answer_color = 2131099701;

    public static final int call_notification_decline_color = 2131099702;

    public static final int notification_action_color_filter = 2131100438;

    public static final int notification_icon_bg_color = 2131100439;

    public static final int ripple_material_light = 2131100465;

    public static final int secondary_text_default_material_light = 2131100798;

    public static final int vector_tint_color = 2131100819;

    public static final int vector_tint_theme_color = 2131100820;

    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131165332;

    public static final int compat_button_inset_vertical_material = 2131165333;

    public static final int compat_button_padding_horizontal_material = 2131165334;

    public static final int compat_button_padding_vertical_material = 2131165335;

    public static final int compat_control_corner_material = 2131165336;

    public static final int compat_notification_large_icon_max_height = 2131165337;

    public static final int compat_notification_large_icon_max_width = 2131165338;

    public static final int notification_action_icon_size = 2131166110;

    public static final int notification_action_text_size = 2131166111;

    public static final int notification_big_circle_margin = 2131166112;

    public static final int notification_content_margin_start = 2131166113;

    public static final int notification_large_icon_height = 2131166114;

    public static final int notification_large_icon_width = 2131166115;

    public static final int notification_main_column_padding_top = 2131166116;

    public static final int notification_media_narrow_margin = 2131166117;

    public static final int notification_right_icon_size = 2131166118;

    public static final int notification_right_side_padding_top = 2131166119;

    public static final int notification_small_icon_background_padding = 2131166120;

    public static final int notification_small_icon_size_as_large = 2131166121;

    public static final int notification_subtext_size = 2131166122;

    public static final int notification_top_pad = 2131166123;

    public static final int notification_top_pad_large_text = 2131166124;

    private dimen() {}
  }

  public static final class drawable {
    public static final int accelerated_icon_outline = 2131230851;

    public static final int accelerated_icon_solid = 2131230852;

    public static final int access_code = 2131230853;

    public static final int access_control_pro_crossed = 2131230854;

    public static final int access_control_pro_filled = 2131230855;

    public static final int access_controller_pro = 2131230856;

    public static final int access_controller_pro_two = 2131230857;

    public static final int access_controller_pro_two_crossed = 2131230858;

    public static final int access_controller_pro_two_filled = 2131230859;

    public static final int account = 2131230860;

    public static final int account_encrypted = 2131230861;

    public static final int account_mgmt = 2131230862;

    public static final int activity = 2131230863;

    public static final int activity_filled = 2131230864;

    public static final int activity_filled_test = 2131230865;

    public static final int activity_test = 2131230866;

    public static final int add = 2131230868;

    public static final int add_filled = 2131230869;
    
    public static final int add_solid = 2131230870;

    public static final int add_to_cart = 2131230871;

    public static final int ahc_e_landing = 2131230873;

    public static final int ahc_landing = 2131230874;

    public static final int ai_search = 2131230875;

    public static final int alarm = 2131230876;

    public static final int alert_radius = 2131230877;

    public static final int alerts = 2131230878;

    public static final int alerts_filled = 2131230879;

    public static final int alexa = 2131230880;

    public static final int alexa_guard_plus = 2131230881;

    public static final int alexa_routines = 2131230882;

    public static final int all = 2131230884;

    public static final int always_active = 2131230885;

    public static final int amazon_delivery = 2131230886;

    public static final int amazon_key = 2131230887;

    public static final int ambient_light_sensor = 2131230888;

    public static final int android = 2131230889;

    public static final int animal = 2131230890;

    public static final int animal_detection = 2131230891;

    public static final int animal_detection_fill = 2131230892;

    public static final int any_light_sight = 2131230893;

    public static final int apartment_door_symbol = 2131230894;

    public static final int app_alert_tones = 2131230895;

    public static final int appliance = 2131230896;

    public static final int appliance_crossed = 2131230897;

    public static final int appliance_filled = 2131230898;

    public static final int appliances = 2131230899;

    public static final int arm_away = 2131230900;

    public static final int arm_stay = 2131230901;

    public static final int arrow_medium_down = 2131230902;

    public static final int arrow_medium_up = 2131230903;

    public static final int arson = 2131230904;

    public static final int assault = 2131230905;

    public static final int astro_robot = 2131230906;

    public static final int astro_secure = 2131230907;

    public static final int audio_intercom = 2131230908;

    public static final int audio_video_privacy = 2131230909;

    public static final int authorized_device = 2131230910;

    public static final int auto_arrived_home = 2131230911;

    public static final int auto_break_in = 2131230912;

    public static final int auto_chirp = 2131230913;

    public static final int auto_device_unplugged = 2131230914;

    public static final int auto_large_disturbance = 2131230915;

    public static final int auto_left_home = 2131230916;

    public static final int auto_mode = 2131230917;

    public static final int auto_movement_inside = 2131230918;

    public static final int auto_small_disturbance = 2131230919;

    public static final int automode_crossed = 2131230920;

    public static final int automode_filled = 2131230921;

    public static final int aux_one_symbol = 2131230922;

    public static final int aux_three_symbol = 2131230923;

    public static final int aux_tilde_symbol = 2131230924;

    public static final int baby_crying = 2131230929;

    public static final int baby_crying_fill = 2131230930;

    public static final int baby_sitter_mode = 2131230931;

    public static final int back_to_top = 2131230932;

    public static final int backarrow = 2131230933;

    public static final int backarrow_android = 2131230934;

    public static final int backarrow_ios_center = 2131230935;

    public static final int barcode = 2131230937;

    public static final int battery_00 = 2131230938;

    public static final int battery_10 = 2131230939;

    public static final int battery_100 = 2131230940;

    public static final int battery_20 = 2131230941;

    public static final int battery_30 = 2131230942;

    public static final int battery_40 = 2131230943;

    public static final int battery_50 = 2131230944;

    public static final int battery_60 = 2131230945;

    public static final int battery_70 = 2131230946;

    public static final int battery_80 = 2131230947;

    public static final int battery_90 = 2131230948;

    public static final int battery_background = 2131230949;

    public static final int battery_charging = 2131230950;

    public static final int battery_failed = 2131230951;

    public static final int battery_solar_00 = 2131230953;

    public static final int battery_solar_10 = 2131230954;

    public static final int battery_solar_100 = 2131230955;

    public static final int battery_solar_20 = 2131230956;

    public static final int battery_solar_30 = 2131230957;

    public static final int battery_solar_40 = 2131230958;

    public static final int battery_solar_50 = 2131230959;

    public static final int battery_solar_60 = 2131230960;

    public static final int battery_solar_70 = 2131230961;

    public static final int battery_solar_80 = 2131230962;

    public static final int battery_solar_90 = 2131230963;

    public static final int battery_solar_charging = 2131230964;

    public static final int battery_solar_charging_vert = 2131230965;

    public static final int battery_solar_faulted = 2131230966;

    public static final int battery_solar_vert_00 = 2131230967;

    public static final int battery_solar_vert_10 = 2131230968;

    public static final int battery_solar_vert_100 = 2131230969;

    public static final int battery_solar_vert_20 = 2131230970;

    public static final int battery_solar_vert_30 = 2131230971;

    public static final int battery_solar_vert_40 = 2131230972;

    public static final int battery_solar_vert_50 = 2131230973;

    public static final int battery_solar_vert_60 = 2131230974;

    public static final int battery_solar_vert_70 = 2131230975;

    public static final int battery_solar_vert_80 = 2131230976;

    public static final int battery_solar_vert_90 = 2131230977;

    public static final int battery_solar_vert_faulted = 2131230978;

    public static final int beams_bridge = 2131230979;

    public static final int beams_bridge_offline = 2131230980;

    public static final int beams_hardwired = 2131230981;

    public static final int beams_signal_strength = 2131230982;

    public static final int bez = 2131230983;

    public static final int billing_history = 2131230996;

    public static final int binary_sensor = 2131230997;

    public static final int binary_sensor_faulted = 2131230998;

    public static final int binary_sensor_tampered = 2131230999;

    public static final int blink_moments = 2131231000;

    public static final int blink_moments_filled = 2131231001;

    public static final int blink_subscription_basic_plan = 2131231002;

    public static final int blink_subscription_no_plan = 2131231003;

    public static final int blink_subscription_plus_plan = 2131231004;

    public static final int blog = 2131231005;

    public static final int bluetooth = 2131231006;

    public static final int bookmark = 2131231007;

    public static final int bookmark_solid = 2131231008;

    public static final int breakin = 2131231009;

    public static final int breakins = 2131231010;

    public static final int brightness_warning = 2131231011;

    public static final int brody = 2131231012;

    public static final int bundle = 2131231021;

    public static final int business_installation = 2131231023;

    public static final int buzzer_symbol = 2131231024;

    public static final int bypass = 2131231025;

    public static final int calendar = 2131231026;

    public static final int calendar_timeline_default = 2131231027;

    public static final int calendar_timeline_solid = 2131231028;

    public static final int cam_quick_replies = 2131231029;

    public static final int camera = 2131231030;

    public static final int camera_backup = 2131231031;

    public static final int camera_disabled = 2131231032;

    public static final int camera_filled = 2131231033;

    public static final int camera_issue = 2131231034;

    public static final int camera_signal_strength_high = 2131231035;

    public static final int camera_signal_strength_low = 2131231036;

    public static final int camera_signal_strength_medium = 2131231037;

    public static final int camera_signal_strength_none = 2131231038;

    public static final int car_alarm = 2131231039;

    public static final int car_alarm_fill = 2131231040;

    public static final int car_cam_settings = 2131231041;

    public static final int car_window_closed = 2131231042;

    public static final int car_window_open = 2131231043;

    public static final int carrot_up = 2131231044;

    public static final int cat = 2131231045;

    public static final int cc_disabled = 2131231046;

    public static final int cc_enabled = 2131231047;

    public static final int cell_tower = 2131231048;

    public static final int cell_tower_disabled = 2131231049;

    public static final int cell_tower_error = 2131231050;

    public static final int cell_tower_plus = 2131231051;

    public static final int cell_tower_warning = 2131231052;

    public static final int cellbar_background = 2131231053;

    public static final int cellular_1bar = 2131231054;

    public static final int cellular_1bar_separated = 2131231055;

    public static final int cellular_2bars = 2131231056;

    public static final int cellular_2bars_separated = 2131231057;

    public static final int cellular_2g = 2131231058;

    public static final int cellular_3bars = 2131231059;

    public static final int cellular_3bars_separated = 2131231060;

    public static final int cellular_3g = 2131231061;

    public static final int cellular_4bars = 2131231062;

    public static final int cellular_4g = 2131231063;

    public static final int cellular_4g_lte = 2131231064;

    public static final int cellular_disabled = 2131231065;

    public static final int cellular_sim_card = 2131231066;

    public static final int chat_bubble = 2131231067;

    public static final int check = 2131231068;

    public static final int checkmark_selected = 2131231069;

    public static final int checkmark_unselected = 2131231070;

    public static final int chevron_left_nh = 2131231071;

    public static final int chevron_right_nh = 2131231072;

    public static final int chime = 2131231073;

    public static final int chime_alerts = 2131231074;

    public static final int chime_offline = 2131231075;

    public static final int chime_pro = 2131231076;

    public static final int chime_pro_offline = 2131231077;

    public static final int chime_pro_sec_gen = 2131231078;

    public static final int chime_pro_sec_gen_offline = 2131231079;

    public static final int chime_snooze_disabled = 2131231080;

    public static final int chime_snooze_off = 2131231081;

    public static final int chime_snooze_on = 2131231082;

    public static final int chimes_disabled = 2131231083;

    public static final int circle_radio_filled = 2131231084;

    public static final int circle_selection_checked = 2131231086;

    public static final int circle_selection_unchecked = 2131231087;

    public static final int circle_x = 2131231088;

    public static final int clarity_engine = 2131231089;

    public static final int clear_notifications = 2131231091;

    public static final int close = 2131231092;

    public static final int close_ios = 2131231094;

    public static final int closed_caption = 2131231095;

    public static final int cloud = 2131231096;

    public static final int cloud_disabled = 2131231097;

    public static final int cloud_rvr = 2131231098;

    public static final int cloud_rvr_disabled = 2131231099;

    public static final int cloud_rvr_plus = 2131231100;

    public static final int co_sensor = 2131231101;

    public static final int co_sensor_faulted = 2131231103;

    public static final int co_sensor_tampered = 2131231104;

    public static final int collapse_video = 2131231105;

    public static final int comment = 2131231106;

    public static final int comment_neighborhoods = 2131231107;

    public static final int comment_on = 2131231108;

    public static final int comments_disabled_one = 2131231109;

    public static final int comments_disabled_two = 2131231110;

    public static final int community_commitments = 2131231130;

    public static final int community_events = 2131231131;

    public static final int compatible_alarm = 2131231132;

    public static final int compatible_carcam = 2131231133;

    public static final int compatible_devices = 2131231134;

    public static final int compatible_securitycam = 2131231135;

    public static final int compatible_smartlighting = 2131231136;

    public static final int congrats = 2131231137;

    public static final int connection = 2131231138;

    public static final int connection_issue = 2131231139;

    public static final int construction = 2131231140;

    public static final int contact_motion_sensor = 2131231141;

    public static final int contact_sensor_device = 2131231142;

    public static final int contact_sensor_device_open = 2131231143;

    public static final int contract_free = 2131231144;

    public static final int copy = 2131231145;

    public static final int country = 2131231146;

    public static final int created_clip = 2131231147;

    public static final int credit_card = 2131231148;

    public static final int damage = 2131231149;

    public static final int dash = 2131231150;

    public static final int dash_filled = 2131231151;

    public static final int dash_filled_test = 2131231152;

    public static final int dash_test = 2131231153;

    public static final int data_limit_reached = 2131231154;

    public static final int data_opt_in = 2131231155;

    public static final int data_opt_out = 2131231156;

    public static final int delete = 2131231157;

    public static final int delivery = 2131231158;

    public static final int delivery_box_error = 2131231159;

    public static final int delivery_box_normal = 2131231160;

    public static final int delivery_detection = 2131231161;

    public static final int delivery_detection_fill = 2131231162;

    public static final int delivery_disabled = 2131231163;

    public static final int delivery_notification = 2131231164;

    public static final int detection_distance = 2131231170;

    public static final int device_health = 2131231171;

    public static final int device_linking = 2131231172;

    public static final int device_offline = 2131231175;

    public static final int device_signal_strength = 2131231176;

    public static final int devices = 2131231177;

    public static final int digital_security = 2131231178;

    public static final int dimmer_switch = 2131231179;

    public static final int ding_disabled = 2131231180;

    public static final int ding_on = 2131231181;

    public static final int ding_solid = 2131231182;

    public static final int disabled_circle = 2131231183;

    public static final int disarm_home = 2131231184;

    public static final int disclosure_arrow = 2131231185;

    public static final int dishwasher = 2131231186;

    public static final int dog_barking = 2131231188;

    public static final int dog_barking_fill = 2131231189;

    public static final int dog_tag = 2131231190;

    public static final int donate_improve = 2131231191;

    public static final int done = 2131231192;

    public static final int door_open_filled = 2131231193;

    public static final int doorbell_battery_plus = 2131231194;

    public static final int doorbell_quick_replies = 2131231195;

    public static final int doorbox = 2131231196;

    public static final int doorsensor = 2131231197;

    public static final int doorsensor_faulted = 2131231198;

    public static final int doorsensor_tampered = 2131231199;

    public static final int download = 2131231200;

    public static final int downloaded_videos = 2131231201;

    public static final int drag_handle = 2131231202;

    public static final int draw = 2131231203;

    public static final int draw_box = 2131231204;

    public static final int driving = 2131231205;

    public static final int driving_rec_off = 2131231206;

    public static final int drone_path = 2131231207;

    public static final int dropdown_arrow = 2131231208;

    public static final int dryer = 2131231209;

    public static final int dual_facing_cameras = 2131231210;

    public static final int duress = 2131231211;

    public static final int echo = 2131231212;

    public static final int echo_button = 2131231213;

    public static final int echo_dot = 2131231214;

    public static final int echo_show = 2131231215;

    public static final int echo_show_8 = 2131231216;

    public static final int echo_speaker = 2131231217;

    public static final int eco_mode = 2131231218;

    public static final int eco_mode_crossed = 2131231219;

    public static final int eco_mode_filled = 2131231220;

    public static final int edit = 2131231221;
    
    public static final int edit_pencil = 2131231222;

    public static final int eero_logo = 2131231223;

    public static final int eject = 2131231224;

    public static final int electrical_panel = 2131231225;

    public static final int entry_delay = 2131231226;

    public static final int entry_delay_fill = 2131231227;

    public static final int entry_way = 2131231228;

    public static final int erase = 2131231229;

    public static final int event = 2131231230;

    public static final int event_rec = 2131231231;

    public static final int event_rec_off = 2131231232;

    public static final int events = 2131231233;

    public static final int exit_delay = 2131231234;

    public static final int exit_delay_fill = 2131231235;

    public static final int expand_video = 2131231315;

    public static final int exposure_high_brightness_high_ = 2131231316;

    public static final int exposure_low_brightness_low_ = 2131231317;

    public static final int extended_range = 2131231318;

    public static final int extended_range_plus = 2131231319;

    public static final int exterior = 2131231320;

    public static final int facebook = 2131231321;

    public static final int fan = 2131231323;

    public static final int fan_crossed = 2131231324;

    public static final int fan_faulted = 2131231325;

    public static final int fan_filled = 2131231326;
    
    public static final int fan_tampered = 2131231327;

    public static final int fast_forward = 2131231328;

    public static final int fast_forward_small = 2131231329;

    public static final int fetch = 2131231331;

    public static final int fetch_device = 2131231332;

    public static final int filter_neighborhoods = 2131231333;

    public static final int filter_solid = 2131231334;

    public static final int find = 2131231335;

    public static final int fire_department = 2131231336;

    public static final int fire_extinguisher = 2131231337;

    public static final int fire_stick = 2131231338;

    public static final int fire_tablet = 2131231339;

    public static final int fire_tv = 2131231340;

    public static final int fire_tv_cube = 2131231341;

    public static final int flashlight_off = 2131231342;

    public static final int flashlight_on = 2131231343;

    public static final int flask = 2131231344;

    public static final int flo_moen = 2131231345;

    public static final int flood_freeze_faulted = 2131231346;

    public static final int flood_freeze_sensor = 2131231347;

    public static final int flood_freeze_tampered = 2131231348;

    public static final int floodlight_cam = 2131231349;

    public static final int floodlight_cam_encrypted = 2131231350;

    public static final int floodlight_cam_on = 2131231351;

    public static final int floodlight_cam_pro = 2131231352;

    public static final int floodlight_cam_pro_on = 2131231353;

    public static final int floors = 2131231354;

    public static final int footage_deleted = 2131231355;

    public static final int footage_missing = 2131231356;

    public static final int footage_settings = 2131231357;

    public static final int foryou = 2131231358;

    public static final int foryou_filled = 2131231359;

    public static final int foryou_filled_test = 2131231360;

    public static final int foryou_test = 2131231361;

    public static final int freeze_sensor = 2131231362;

    public static final int freeze_sensor_crossed = 2131231363;

    public static final int freeze_sensor_faulted = 2131231364;

    public static final int freeze_sensor_filled = 2131231365;

    public static final int freeze_sensor_tampered = 2131231366;

    public static final int frequency_disturbance = 2131231367;

    public static final int fridge = 2131231368;

    public static final int friend_joined = 2131231369;

    public static final int fullscreen_video = 2131231370;

    public static final int gallery_view = 2131231371;

    public static final int garage_door_closed = 2131231372;

    public static final int garage_door_crossed = 2131231373;

    public static final int garage_door_faulted = 2131231374;

    public static final int garage_door_filled = 2131231375;

    public static final int garage_door_middle = 2131231376;

    public static final int garage_door_open = 2131231377;

    public static final int garden_yard_mode = 2131231378;

    public static final int gas_shutoff = 2131231379;

    public static final int general_audio = 2131231380;

    public static final int generic = 2131231381;

    public static final int genie_logo = 2131231382;

    public static final int geofence_alerts = 2131231383;

    public static final int geofencing = 2131231384;

    public static final int gift = 2131231385;

    public static final int give_back_discount = 2131231386;

    public static final int glass_break_sensor = 2131231387;

    public static final int glass_break_sensor_faulted = 2131231388;

    public static final int glass_break_sensor_fill = 2131231389;

    public static final int glass_break_sensor_tampered = 2131231390;

    public static final int gps = 2131231393;

    public static final int grid_view = 2131231394;

    public static final int grid_view_outline = 2131231395;

    public static final int guard_intervened = 2131231396;

    public static final int guard_reviewed = 2131231397;

    public static final int guard_service = 2131231398;

    public static final int guard_video_att = 2131231399;

    public static final int hamburger = 2131231400;

    public static final int hamburger_settings = 2131231401;

    public static final int happy_face = 2131231402;

    public static final int help_center = 2131231403;

    public static final int hh_excellent = 2131231404;

    public static final int hh_fair = 2131231405;

    public static final int high_contrast = 2131231406;

    public static final int home = 2131231407;

    public static final int home_control = 2131231408;

    public static final int home_filled = 2131231409;

    public static final int home_security_systems = 2131231410;

    public static final int home_system = 2131231411;

    public static final int homicide = 2131231412;

    public static final int honeywell_home = 2131231413;

    public static final int hot_water_heater = 2131231414;

    public static final int hover_icon = 2131231415;

    public static final int hub = 2131231416;

    public static final int hub_cell_backup = 2131231417;

    public static final int hub_crossed = 2131231418;

    public static final int hub_filled = 2131231419;

    public static final int hub_offline = 2131231420;

    public static final int humidity_sensor = 2131231421;

    public static final int humidity_sensor_faulted = 2131231422;

    public static final int humidity_sensor_tampered = 2131231423;

    public static final int hvac_furnance = 2131231424;

    public static final int ic_call_answer = 2131231436;

    public static final int ic_call_answer_low = 2131231437;

    public static final int ic_call_answer_video = 2131231438;

    public static final int ic_call_answer_video_low = 2131231439;

    public static final int ic_call_decline = 2131231440;

    public static final int ic_call_decline_low = 2131231441;

    public static final int icon_logout = 2131231486;

    public static final int icon_plus = 2131231487;

    public static final int impact = 2131231488;

    public static final int info_filled = 2131231489;

    public static final int info_outline = 2131231490;

    public static final int instagram = 2131231491;

    public static final int installation_services = 2131231494;

    public static final int intercom_crossed = 2131231496;

    public static final int intercom_filled = 2131231497;

    public static final int internet = 2131231498;

    public static final int invite = 2131231499;

    public static final int ios_secure_content = 2131231500;

    public static final int iphone_x = 2131231501;

    public static final int ivr_calls = 2131231502;

    public static final int ivr_quiet = 2131231503;

    public static final int key_button = 2131231504;

    public static final int key_package = 2131231505;
    
    public static final int key_package_error = 2131231506;

    public static final int keypad = 2131231507;

    public static final int knock = 2131231509;

    public static final int knock_detection = 2131231510;

    public static final int language_selection = 2131231511;

    public static final int laptop = 2131231512;

    public static final int legal = 2131231513;

    public static final int level_lock = 2131231515;

    public static final int light = 2131231516;

    public static final int light_disabled = 2131231517;

    public static final int light_faulted = 2131231518;

    public static final int light_group_off = 2131231519;

    public static final int light_group_off_crossed = 2131231520;

    public static final int light_group_off_filled = 2131231521;

    public static final int light_group_on = 2131231522;

    public static final int light_off = 2131231523;

    public static final int light_off_crossed = 2131231524;

    public static final int light_off_solid = 2131231525;

    public static final int light_offline = 2131231526;

    public static final int light_on_solid = 2131231527;

    public static final int light_switch = 2131231528;

    public static final int light_tampered = 2131231529;

    public static final int lights_crossed = 2131231530;

    public static final int lights_filled = 2131231531;

    public static final int like = 2131231532;

    public static final int linked_chimetone = 2131231533;

    public static final int linked_devices = 2131231534;

    public static final int linked_devices_disabled = 2131231535;

    public static final int linked_events = 2131231536;

    public static final int list_view = 2131231537;

    public static final int live_disabled = 2131231538;

    public static final int live_mode = 2131231539;

    public static final int live_view = 2131231540;

    public static final int live_view_camera = 2131231541;

    public static final int live_view_disabled = 2131231542;

    public static final int livespeak = 2131231543;

    public static final int livespeak_outline = 2131231544;

    public static final int loader = 2131231545;

    public static final int location = 2131231546;

    public static final int location_biz = 2131231547;

    public static final int location_encrypted = 2131231548;

    public static final int location_filled = 2131231549;

    public static final int location_jobsite_biz = 2131231550;

    public static final int location_jobsite_res = 2131231551;

    public static final int location_recenter = 2131231552;

    public static final int location_recenter_selected = 2131231553;

    public static final int location_settings = 2131231554;

    public static final int location_unknown = 2131231555;

    public static final int lock = 2131231556;

    public static final int lock_crossed = 2131231557;

    public static final int lock_faulted = 2131231558;

    public static final int lock_jammed = 2131231559;

    public static final int lock_tampered = 2131231560;

    public static final int lock_unknown = 2131231561;

    public static final int lock_unlocked = 2131231562;

    public static final int low_light_sight = 2131231569;

    public static final int lte = 2131231570;

    public static final int mail = 2131231582;

    public static final int mail_box = 2131231583;

    public static final int mail_box_delivery = 2131231584;

    public static final int mail_box_delivery_flag = 2131231585;

    public static final int mail_crossed = 2131231586;

    public static final int mail_filled = 2131231587;

    public static final int mail_retreived = 2131231588;

    public static final int mail_unavailable = 2131231589;

    public static final int mail_warning = 2131231590;

    public static final int main_view = 2131231591;

    public static final int main_view_outline = 2131231592;

    public static final int map = 2131231593;

    public static final int map_layer_off = 2131231594;

    public static final int map_layer_on = 2131231595;

    public static final int material_add = 2131231596;

    public static final int material_close = 2131231597;

    public static final int material_delete = 2131231599;

    public static final int material_hamburger = 2131231600;

    public static final int material_refresh = 2131231610;

    public static final int measurements = 2131231612;

    public static final int measurements_filled = 2131231613;

    public static final int media_connected = 2131231614;

    public static final int medical = 2131231615;

    public static final int medium_circle = 2131231616;

    public static final int megaphone = 2131231617;

    public static final int megaphone_disabled = 2131231618;

    public static final int merge = 2131231619;

    public static final int mesh_network = 2131231620;

    public static final int mic_off = 2131231621;

    public static final int mic_on = 2131231622;

    public static final int microwave = 2131231623;

    public static final int minus_minimize = 2131231626;

    public static final int missing_pets = 2131231627;

    public static final int mobile_device = 2131231628;

    public static final int mobile_signal_strength_high = 2131231629;

    public static final int mobile_signal_strength_low = 2131231630;

    public static final int mobile_signal_strength_medium = 2131231631;

    public static final int mobile_signal_strength_none = 2131231632;

    public static final int mode_settings = 2131231633;

    public static final int monitoring_settings = 2131231634;

    public static final int monitoring_station = 2131231635;

    public static final int more_android = 2131231636;

    public static final int more_filled_test = 2131231638;

    public static final int more_ios = 2131231639;

    public static final int more_test = 2131231640;

    public static final int motion_1 = 2131231641;

    public static final int motion_2 = 2131231642;

    public static final int motion_alerts = 2131231643;

    public static final int motion_arrows = 2131231644;

    public static final int motion_sensor = 2131231645;

    public static final int motion_sensor_faulted = 2131231646;

    public static final int motion_sensor_tampered = 2131231647;

    public static final int motion_snooze_disabled = 2131231648;

    public static final int motion_snooze_half = 2131231649;

    public static final int motion_snooze_off = 2131231650;

    public static final int motion_snooze_on = 2131231651;

    public static final int motion_snooze_quarter = 2131231652;

    public static final int motion_snooze_three_quarter = 2131231653;

    public static final int motion_tracking = 2131231654;

    public static final int motion_tracking_crossed = 2131231655;

    public static final int motion_tracking_filled = 2131231656;

    public static final int motion_tracking_snooze = 2131231657;

    public static final int motion_tracking_snooze_filled = 2131231658;

    public static final int motion_warning = 2131231659;

    public static final int motion_wiz_notifs = 2131231660;

    public static final int motion_wizard = 2131231661;

    public static final int motion_zone_160 = 2131231662;

    public static final int motion_zone_180 = 2131231663;

    public static final int motion_zone_270 = 2131231664;

    public static final int motion_zones = 2131231665;

    public static final int mount_anywhere = 2131231666;

    public static final int mounting_screws = 2131231667;

    public static final int mounting_tape = 2131231668;

    public static final int multi_cam_liveview = 2131231706;

    public static final int multiple_actions = 2131231707;

    public static final int multiple_locations = 2131231708;

    public static final int myq = 2131231709;

    public static final int name_tag = 2131231710;

    public static final int nav_chevron_down = 2131231711;

    public static final int nav_chevron_forward = 2131231712;

    public static final int nav_chevron_up = 2131231713;

    public static final int nav_forward = 2131231714;

    public static final int neighborhood_new = 2131231716;

    public static final int neighborhood_watch = 2131231717;

    public static final int neighborhoods = 2131231718;

    public static final int neighborhoods_outlined = 2131231719;

    public static final int neighbors_pledge = 2131231720;

    public static final int neighbors_verified = 2131231721;

    public static final int nextdoor = 2131231722;

    public static final int night_vision = 2131231724;

    public static final int night_vision_on = 2131231725;

    public static final int night_vison_video = 2131231726;

    public static final int no_dispatch_mode = 2131231727;

    public static final int no_image = 2131231728;

    public static final int no_internet = 2131231729;

    public static final int no_maps_data = 2131231730;

    public static final int no_motion_sensor = 2131231731;

    public static final int no_one_home = 2131231732;

    public static final int noise = 2131231733;

    public static final int not_monitorable = 2131231734;

    public static final int notification_action_background = 2131231735;

    public static final int notification_bg = 2131231736;

    public static final int notification_bg_low = 2131231737;

    public static final int notification_bg_low_normal = 2131231738;

    public static final int notification_bg_low_pressed = 2131231739;

    public static final int notification_bg_normal = 2131231740;

    public static final int notification_bg_normal_pressed = 2131231741;

    public static final int notification_icon_background = 2131231742;

    public static final int notification_oversize_large_icon_bg = 2131231743;

    public static final int notification_template_icon_bg = 2131231744;

    public static final int notification_template_icon_low_bg = 2131231745;

    public static final int notification_tile_bg = 2131231746;

    public static final int notify_panel_notification_icon_bg = 2131231747;

    public static final int offers = 2131231748;

    public static final int offline = 2131231749;

    public static final int on_device_processing = 2131231750;

    public static final int onboarding_deletetext = 2131231751;

    public static final int onboarding_ethernet = 2131231752;

    public static final int onboarding_questionmark = 2131231753;

    public static final int onvif = 2131231754;

    public static final int order_history = 2131231756;

    public static final int other = 2131231757;

    public static final int other_event = 2131231758;

    public static final int outdoor_siren_faulted = 2131231759;

    public static final int outdoor_siren_off = 2131231760;

    public static final int outdoor_siren_on = 2131231761;

    public static final int outdoor_siren_tampered = 2131231762;

    public static final int outlet = 2131231763;

    public static final int outlet_crossed = 2131231764;

    public static final int outlet_faulted = 2131231765;

    public static final int outlet_filled = 2131231766;

    public static final int outlet_tampered = 2131231767;

    public static final int oven = 2131231768;

    public static final int overhead_door_logo = 2131231769;

    public static final int package_delivery = 2131231770;

    public static final int package_delivery_feature = 2131231771;

    public static final int package_pickup = 2131231772;

    public static final int package_protection = 2131231773;

    public static final int package_protection_disabled = 2131231774;

    public static final int package_warning = 2131231775;

    public static final int package_warning_dismiss = 2131231776;

    public static final int package_warning_filled = 2131231777;

    public static final int panic_button = 2131231779;

    public static final int panic_button_filled = 2131231780;

    public static final int panic_button_hardware = 2131231781;

    public static final int pantilt_indoor_cam = 2131231782;

    public static final int paperclip = 2131231783;

    public static final int partners = 2131231784;

    public static final int pause = 2131231786;

    public static final int pause_monitoring = 2131231787;

    public static final int persistant_visitor = 2131231788;

    public static final int persistant_visitor_fill = 2131231789;

    public static final int persistent_visitor = 2131231790;

    public static final int person_detected = 2131231791;

    public static final int person_detected_fill = 2131231792;

    public static final int person_detection = 2131231793;

    public static final int pet_breed = 2131231794;

    public static final int pet_gender = 2131231795;

    public static final int pet_settings = 2131231796;

    public static final int pet_sitter_mode = 2131231797;

    public static final int pet_tag = 2131231798;

    public static final int petco = 2131231799;

    public static final int phone__issue = 2131231800;

    public static final int phone_locked = 2131231801;

    public static final int phone_off = 2131231802;

    public static final int phone_off_solid = 2131231803;

    public static final int phone_on = 2131231804;

    public static final int phone_on_solid = 2131231805;

    public static final int photo_neighborhoods = 2131231806;

    public static final int picture = 2131231814;

    public static final int picture_in_picture_enter = 2131231815;

    public static final int picture_in_picture_mode = 2131231816;

    public static final int pin_post = 2131231817;

    public static final int pin_post_filled = 2131231818;

    public static final int plan_benefits = 2131231819;

    public static final int plane = 2131231820;

    public static final int plans = 2131231821;

    public static final int play = 2131231822;

    public static final int police = 2131231825;

    public static final int post_neighborhoods = 2131231826;

    public static final int power = 2131231827;

    public static final int power_button = 2131231828;

    public static final int power_button_crossed = 2131231829;

    public static final int power_button_filled = 2131231830;

    public static final int power_disabled = 2131231831;

    public static final int power_solid = 2131231832;

    public static final int power_w_penguin = 2131231833;

    public static final int powerstrip = 2131231834;

    public static final int pre_roll = 2131231835;

    public static final int pre_roll_lookback = 2131231836;

    public static final int preroll_off = 2131231837;

    public static final int privacy_cover = 2131231838;

    public static final int processing = 2131231839;

    public static final int profesional_instalation = 2131231840;

    public static final int public_agency = 2131231841;

    public static final int px_circle = 2131231842;

    public static final int qr_code = 2131231843;

    public static final int questionmark = 2131231845;

    public static final int questionmark_circle = 2131231846;

    public static final int questions = 2131231847;

    public static final int radio_selected = 2131231848;

    public static final int radio_unselected = 2131231849;

    public static final int real_time_mobile_alerts = 2131231850;

    public static final int recognize_driver = 2131231851;

    public static final int recognize_driver_bt = 2131231852;

    public static final int recording = 2131231853;

    public static final int referrals = 2131231855;

    public static final int refresh = 2131231856;

    public static final int report = 2131231857;

    public static final int reset = 2131231858;

    public static final int rewards = 2131231860;

    public static final int rewind = 2131231861;

    public static final int rewind_small = 2131231862;

    public static final int ring_alarm = 2131231863;

    public static final int ring_alarm_offline = 2131231864;

    public static final int ring_alerts_failed = 2131231865;

    public static final int ring_answer = 2131231866;

    public static final int ring_credit = 2131231867;

    public static final int ring_ding_sound = 2131231868;

    public static final int ring_ding_sound_fill = 2131231869;

    public static final int ring_for_business = 2131231871;

    public static final int ring_moments = 2131231872;

    public static final int ring_plus = 2131231873;

    public static final int ring_plus_blue = 2131231874;

    public static final int ring_plus_grey = 2131231875;

    public static final int ring_plus_orange = 2131231876;

    public static final int ring_protect = 2131231877;

    public static final int ring_protect_inactive = 2131231878;

    public static final int ring_security_builder = 2131231879;

    public static final int ring_tv = 2131231880;

    public static final int robbery = 2131231883;

    public static final int rooms = 2131231884;

    public static final int rotate_left = 2131231885;

    public static final int rotate_right = 2131231886;

    public static final int rotation_icon = 2131231887;

    public static final int rotation_left = 2131231888;

    public static final int rotation_right = 2131231889;

    public static final int router = 2131231890;

    public static final int rsl_sensor_motion = 2131231891;

    public static final int rsl_sensor_motion_idle = 2131231892;

    public static final int rsl_sensor_motion_offline = 2131231893;

    public static final int rules = 2131231894;

    public static final int rules_device = 2131231895;

    public static final int rules_manual = 2131231896;

    public static final int rules_timed = 2131231897;

    public static final int rvd = 2131231898;

    public static final int rvd2 = 2131231899;

    public static final int rvd2_encrypted = 2131231900;

    public static final int rvd_app = 2131231901;

    public static final int rvd_elite = 2131231902;

    public static final int rvd_elite_encrypted = 2131231903;

    public static final int rvd_encrypted = 2131231904;

    public static final int rvd_pro = 2131231905;

    public static final int rvd_pro_encrypted = 2131231906;

    public static final int sad_face = 2131231907;

    public static final int safari = 2131231908;

    public static final int safety_incidents = 2131231948;

    public static final int schlage_icon = 2131231949;

    public static final int schlage_icon_solid = 2131231950;

    public static final int screwdriver = 2131231951;

    public static final int sd_card_error = 2131231952;

    public static final int sd_card_not_found = 2131231953;

    public static final int sd_card_storage = 2131231954;

    public static final int sd_storage = 2131231955;

    public static final int search = 2131231956;

    public static final int search_no_result = 2131231957;

    public static final int search_none = 2131231958;

    public static final int secure_protectmode = 2131231959;

    public static final int secure_video_storage = 2131231960;

    public static final int security_check = 2131231961;

    public static final int security_listener = 2131231962;

    public static final int security_panel = 2131231963;

    public static final int send = 2131231964;

    public static final int septic_pump = 2131231965;

    public static final int service = 2131231966;

    public static final int service_provider = 2131231967;

    public static final int settings_gear = 2131231968;

    public static final int settings_nav = 2131231969;

    public static final int settings_nav_filled = 2131231970;

    public static final int setup_complete = 2131231971;

    public static final int sex = 2131231972;

    public static final int share = 2131231973;

    public static final int share_2 = 2131231974;

    public static final int share_android = 2131231975;

    public static final int share_neighborhoods = 2131231976;

    public static final int share_outline = 2131231977;

    public static final int share_story = 2131231978;

    public static final int shared_alerts = 2131231979;

    public static final int shared_alerts_crossed = 2131231980;

    public static final int shared_alerts_fill = 2131231981;

    public static final int shared_users = 2131231983;

    public static final int shooting = 2131231984;

    public static final int shop_all_products = 2131231985;

    public static final int shortcuts = 2131231986;

    public static final int sidewalk = 2131231987;

    public static final int sidewalk_connected = 2131231988;

    public static final int siren_disabled = 2131231989;

    public static final int siren_hardware = 2131231990;

    public static final int siren_off = 2131231991;

    public static final int siren_on = 2131231992;

    public static final int small_circle = 2131231994;

    public static final int smallscreen_video = 2131231995;

    public static final int smart_alerts = 2131231996;

    public static final int smart_assistant = 2131231997;

    public static final int smart_home = 2131231998;

    public static final int smoke_co_listener = 2131231999;

    public static final int smoke_co_listener_faulted = 2131232000;

    public static final int smoke_co_listener_tampered = 2131232001;

    public static final int smoke_co_listener_unavailable = 2131232002;

    public static final int smoke_detector = 2131232003;

    public static final int smoke_detector_faulted = 2131232004;

    public static final int smoke_detector_tampered = 2131232005;

    public static final int smoke_device = 2131232006;

    public static final int smoke_device_disabled = 2131232007;

    public static final int smoke_device_faulted = 2131232008;

    public static final int snooze_disabled = 2131232009;

    public static final int snooze_outline = 2131232010;

    public static final int snooze_solid = 2131232011;

    public static final int solicitor = 2131232012;

    public static final int sos = 2131232013;

    public static final int speaker = 2131232014;

    public static final int speaker_minimum = 2131232015;

    public static final int speaker_off = 2131232016;

    public static final int speaker_solid = 2131232017;

    public static final int speed_test = 2131232018;

    public static final int spotlight = 2131232019;

    public static final int spotlight_cam = 2131232020;

    public static final int spotlight_cam_encrypted = 2131232021;

    public static final int spotlight_cam_on_ = 2131232022;

    public static final int star = 2131232023;

    public static final int star_filled = 2131232024;

    public static final int star_half_filled = 2131232025;

    public static final int stark = 2131232026;

    public static final int stickup_cam = 2131232027;

    public static final int stickup_cam_elite = 2131232028;

    public static final int stickup_cam_encrypted = 2131232029;

    public static final int stickup_cam_v1 = 2131232030;

    public static final int stickup_cam_v1_encrypted = 2131232031;

    public static final int stocking = 2131232032;

    public static final int stolen_property = 2131232033;

    public static final int store = 2131232034;

    public static final int store_badge = 2131232035;

    public static final int store_cart = 2131232036;

    public static final int stranger = 2131232037;

    public static final int sump_pump = 2131232038;

    public static final int support_article = 2131232039;

    public static final int support_video = 2131232040;

    public static final int surface_hard = 2131232041;

    public static final int surface_soft = 2131232042;

    public static final int suspicious = 2131232043;

    public static final int switch_camera_view = 2131232046;

    public static final int tablet = 2131232047;

    public static final int target = 2131232048;

    public static final int temp_mode = 2131232049;

    public static final int temp_sensor = 2131232050;

    public static final int temp_sensor_faulted = 2131232051;

    public static final int temp_sensor_tampered = 2131232052;

    public static final int ten_sec_back = 2131232053;

    public static final int ten_sec_forward = 2131232054;

    public static final int test_device = 2131232055;

    public static final int test_motion = 2131232057;

    public static final int thanks_neighborhoods = 2131232059;

    public static final int thanks_no_neighborhoods = 2131232060;

    public static final int theft = 2131232061;

    public static final int theia = 2131232062;

    public static final int thermostat = 2131232063;

    public static final int thermostat_crossed = 2131232064;

    public static final int thermostat_faulted = 2131232065;

    public static final int thermostat_filled = 2131232066;

    public static final int thermostat_heat = 2131232067;

    public static final int thermostat_heat_crossed = 2131232068;

    public static final int thermostat_heat_filled = 2131232069;

    public static final int thermostat_tampered = 2131232070;

    public static final int three_d_motion = 2131232072;

    public static final int three_p_battery_warning = 2131232073;

    public static final int thumbs_down = 2131232074;

    public static final int thumbs_down_on = 2131232075;

    public static final int thumbs_up_on = 2131232076;

    public static final int tile_view = 2131232077;

    public static final int tilt_sensor = 2131232078;

    public static final int tilt_sensor_faulted = 2131232079;

    public static final int tilt_sensor_tampered = 2131232080;

    public static final int time_elapsed = 2131232081;

    public static final int timelapse = 2131232082;

    public static final int timeline = 2131232083;

    public static final int timeline_settings = 2131232084;

    public static final int timer = 2131232085;

    public static final int timescale = 2131232086;

    public static final int toggle_camera_views = 2131232087;

    public static final int tracking_off = 2131232090;

    public static final int tracking_on = 2131232091;

    public static final int traffic_stop = 2131232092;

    public static final int traffic_stop_crossed = 2131232093;

    public static final int traffic_stop_filled = 2131232094;

    public static final int true_view_lens = 2131232095;

    public static final int twenty_four_seven = 2131232096;

    public static final int twenty_four_seven_rec = 2131232097;

    public static final int twitter = 2131232098;

    public static final int twofa = 2131232099;

    public static final int universal_usage = 2131232100;

    public static final int unknown_device = 2131232101;

    public static final int unlock_duration = 2131232102;

    public static final int unshare = 2131232103;

    public static final int unusual_event = 2131232104;

    public static final int update = 2131232105;

    public static final int updating = 2131232106;

    public static final int upload_video = 2131232107;

    public static final int usb_icon = 2131232108;

    public static final int user = 2131232109;

    public static final int vacation_mode = 2131232110;

    public static final int vandalism = 2131232111;

    public static final int vehicle = 2131232112;

    public static final int vehicle_alerts = 2131232113;

    public static final int vehicle_battery = 2131232114;

    public static final int vehicle_battery_low = 2131232115;

    public static final int vehicle_detection = 2131232116;

    public static final int vehicle_detection_fill = 2131232117;

    public static final int vehicle_disturbance = 2131232118;

    public static final int vehicle_disturbance_crossed = 2131232119;

    public static final int vehicle_disturbance_fill = 2131232120;

    public static final int vehicle_disturbance_snoozed = 2131232121;

    public static final int vehicle_disturbance_snoozed_fill = 2131232122;

    public static final int vehicle_outline = 2131232123;

    public static final int vehicle_unknown = 2131232124;

    public static final int vehicle_unknown_outline = 2131232125;

    public static final int verified = 2131232126;

    public static final int video_encrypted = 2131232127;

    public static final int video_verification = 2131232129;

    public static final int view = 2131232130;

    public static final int view_list_thin = 2131232131;

    public static final int view_off = 2131232132;

    public static final int violence = 2131232133;

    public static final int virtual_guard_partially_reviewed = 2131232134;

    public static final int virtual_guard_snoozed = 2131232135;

    public static final int visitor = 2131232136;

    public static final int vz_small_rgb_p = 2131232137;

    public static final int warning = 2131232138;

    public static final int warning_filled = 2131232139;

    public static final int warning_inner = 2131232140;

    public static final int warning_outer = 2131232141;

    public static final int washer = 2131232142;
    
    public static final int water_sensor = 2131232143;

    public static final int water_sensor_faulted = 2131232144;

    public static final int water_sensor_tampered = 2131232145;

    public static final int water_shutoff = 2131232146;

    public static final int water_shutoff_closed = 2131232147;

    public static final int water_shutoff_faulted = 2131232148;

    public static final int water_shutoff_filled = 2131232149;

    public static final int water_shutoff_open = 2131232150;

    public static final int water_shutoff_open_filled = 2131232151;

    public static final int water_shutoff_tampered = 2131232152;

    public static final int watervalve_closed = 2131232153;

    public static final int watervalve_closed_filled = 2131232154;

    public static final int watervalve_crossed = 2131232155;

    public static final int watervalve_faulted = 2131232156;

    public static final int watervalve_open = 2131232157;

    public static final int watervalve_open_filled = 2131232158;

    public static final int watervalve_tampered = 2131232159;

    public static final int weather = 2131232160;

    public static final int wifi_1bar = 2131232161;

    public static final int wifi_1bar_separated = 2131232162;

    public static final int wifi_2bars = 2131232163;

    public static final int wifi_2bars_separated = 2131232164;

    public static final int wifi_3bars = 2131232165;

    public static final int wifi_3bars_separated = 2131232166;

    public static final int wifi_4bars = 2131232167;

    public static final int wifi_background = 2131232168;

    public static final int wifi_expander = 2131232169;

    public static final int wifi_poor = 2131232170;

    public static final int wildlife_enviro = 2131232171;

    public static final int window_sensor = 2131232172;

    public static final int window_sensor_faulted = 2131232173;

    public static final int window_sensor_tampered = 2131232174;

    public static final int wired = 2131232175;

    public static final int wired_alarm_takeover = 2131232176;

    public static final int wired_power = 2131232177;

    public static final int wired_power_off = 2131232178;

    public static final int wishlist = 2131232180;

    public static final int x = 2131232182;

    public static final int x_line = 2131232184;

    public static final int xmas_tree = 2131232185;

    public static final int you_tube = 2131232186;

    public static final int zeus = 2131232188;

    public static final int zeus_base_1 = 2131232189;

    public static final int zeus_base_2 = 2131232190;

    public static final int zeus_outlined = 2131232191;

    public static final int zeus_solid = 2131232192;

    public static final int zeus_topview = 2131232193;

    public static final int zonal_infrared = 2131232194;

    public static final int zone_sensor = 2131232195;

    public static final int zoom_in = 2131232196;

    public static final int zoom_out = 2131232197;

    private drawable() {}
  }

    public static final class id_2 {

        public static final int accessibility_action_clickable_span = 2131361839;

        public static final int accessibility_custom_action_0 = 2131361840;

        public static final int accessibility_custom_action_1 = 2131361841;

        public static final int accessibility_custom_action_10 = 2131361842;

        public static final int accessibility_custom_action_11 = 2131361843;

        public static final int accessibility_custom_action_12 = 2131361844;

        public static final int accessibility_custom_action_13 = 2131361845;

        public static final int accessibility_custom_action_14 = 2131361846;

        public static final int accessibility_custom_action_15 = 2131361847;

        public static final int accessibility_custom_action_16 = 2131361848;

        public static final int accessibility_custom_action_17 = 2131361849;

        public static final int accessibility_custom_action_18 = 2131361850;

        public static final int accessibility_custom_action_19 = 2131361851;

        public static final int accessibility_custom_action_2 = 2131361852;

        public static final int accessibility_custom_action_20 = 2131361853;

        public static final int accessibility_custom_action_21 = 2131361854;

        public static final int accessibility_custom_action_22 = 2131361855;

        public static final int accessibility_custom_action_23 = 2131361856;

        public static final int accessibility_custom_action_24 = 2131361857;

        public static final int accessibility_custom_action_25 = 2131361858;

        public static final int accessibility_custom_action_26 = 2131361859;

        public static final int accessibility_custom_action_27 = 2131361860;

        public static final int accessibility_custom_action_28 = 2131361861;

        public static final int accessibility_custom_action_29 = 2131361862;

        public static final int accessibility_custom_action_3 = 2131361863;

        public static final int accessibility_custom_action_30 = 2131361864;

        public static final int accessibility_custom_action_31 = 2131361865;

        public static final int accessibility_custom_action_4 = 2131361866;

        public static final int accessibility_custom_action_5 = 2131361867;

        public static final int accessibility_custom_action_6 = 2131361868;

        public static final int accessibility_custom_action_7 = 2131361869;

        public static final int accessibility_custom_action_8 = 2131361870;

        public static final int accessibility_custom_action_9 = 2131361871;

        public static final int action_container = 2131361899;

        public static final int action_divider = 2131361901;

        public static final int action_image = 2131361902;

        public static final int action_text = 2131361911;

        public static final int actions = 2131361912;

        public static final int always = 2131361942;

        public static final int androidx_compose_ui_view_composition_context = 2131361945;

        public static final int androidx_window_activity_scope = 2131361946;

        public static final int async = 2131361953;

        public static final int blocking = 2131361991;

        public static final int chronometer = 2131362052;

        public static final int compose_view_saveable_id_tag = 2131362075;

        public static final int consume_window_insets_tag = 2131362086;

        public static final int dialog_button = 2131362178;

        public static final int edit_text_id = 2131362216;

        public static final int forever = 2131362349;

        public static final int hide_graphics_layer_in_inspector_tag = 2131362389;

        public static final int hide_ime_id = 2131362390;

        public static final int hide_in_inspector_tag = 2131362391;

        public static final int icon = 2131362400;

        public static final int icon_group = 2131362414;

        public static final int info = 2131362433;

        public static final int inspection_slot_table_set = 2131362436;

        public static final int italic = 2131362452;

        public static final int line1 = 2131362497;

        public static final int line3 = 2131362498;

        public static final int locale = 2131362511;

        public static final int ltr = 2131362518;

        public static final int never = 2131362633;

        public static final int normal = 2131362646;

        public static final int notification_background = 2131362648;

        public static final int notification_main_column = 2131362649;

        public static final int notification_main_column_container = 2131362650;

        public static final int right_icon = 2131362812;

        public static final int right_side = 2131362813;

        public static final int rtl = 2131362822;

        public static final int tag_accessibility_actions = 2131362988;

        public static final int tag_accessibility_clickable_spans = 2131362989;

        public static final int tag_accessibility_heading = 2131362990;

        public static final int tag_accessibility_pane_title = 2131362991;

        public static final int tag_on_apply_window_listener = 2131362993;

        public static final int tag_on_receive_content_listener = 2131362994;

        public static final int tag_on_receive_content_mime_types = 2131362995;

        public static final int tag_screen_reader_focusable = 2131362996;

        public static final int tag_state_description = 2131362997;

        public static final int tag_transition_group = 2131362999;

        public static final int tag_unhandled_key_event_manager = 2131363000;

        public static final int tag_unhandled_key_listeners = 2131363001;

        public static final int tag_window_insets_animation_callback = 2131363002;

        public static final int text = 2131363008;

        public static final int text2 = 2131363009;

        public static final int time = 2131363063;

        public static final int title = 2131363066;

        public static final int view_tree_lifecycle_owner = 2131363149;

        public static final int wrapped_composition_tag = 2131363174;

        private id_2() {
        }
    }

    public static final class integer {

        public static final int m3c_window_layout_in_display_cutout_mode = 2131427371;

        public static final int status_bar_notification_info_maxnum = 2131427408;

        private integer() {
        }
    }

    public static final class layout {

        public static final int custom_dialog = 2131558495;

        public static final int ime_base_split_test_activity = 2131558544;

        public static final int ime_secondary_split_test_activity = 2131558545;

        public static final int notification_action = 2131558601;

        public static final int notification_action_tombstone = 2131558602;

        public static final int notification_template_custom_big = 2131558609;

        public static final int notification_template_icon_group = 2131558610;

        public static final int notification_template_part_chronometer = 2131558614;

        public static final int notification_template_part_time = 2131558615;

        private layout() {
        }
    }

    public static final class plurals {

        public static final int safex_a11y_more_n_events = 2131886085;

        private plurals() {
        }
    }

    public static final class string {
        public static final int call_notification_answer_action = 2132017256;
        public static final int call_notification_answer_video_action = 2132017257;
        public static final int call_notification_decline_action = 2132017258;
        public static final int call_notification_hang_up_action = 2132017259;
        public static final int call_notification_incoming_text = 2132017260;
        public static final int call_notification_ongoing_text = 2132017261;
        public static final int call_notification_screening_text = 2132017262;
        public static final int close_drawer = 2132017323;
        public static final int close_sheet = 2132017324;
        public static final int default_error_message = 2132017397;
        public static final int default_popup_window_title = 2132017398;
        public static final int dropdown_menu = 2132017476;
        public static final int in_progress = 2132017650;
        public static final int indeterminate = 2132017653;
        public static final int m3c_bottom_sheet_collapse_description = 2132017859;
        public static final int m3c_bottom_sheet_dismiss_description = 2132017860;
        public static final int m3c_bottom_sheet_drag_handle_description = 2132017861;
        public static final int m3c_bottom_sheet_expand_description = 2132017862;
        public static final int m3c_bottom_sheet_pane_title = 2132017863;
        public static final int m3c_date_input_headline = 2132017864;
        public static final int m3c_date_input_headline_description = 2132017865;
        public static final int m3c_date_input_invalid_for_pattern = 2132017866;
        public static final int m3c_date_input_invalid_not_allowed = 2132017867;
        public static final int m3c_date_input_invalid_year_range = 2132017868;
        public static final int m3c_date_input_label = 2132017869;
        public static final int m3c_date_input_no_input_description = 2132017870;
        public static final int m3c_date_input_title = 2132017871;
        public static final int m3c_date_picker_headline = 2132017872;
        public static final int m3c_date_picker_headline_description = 2132017873;
        public static final int m3c_date_picker_navigate_to_year_description = 2132017874;
        public static final int m3c_date_picker_no_selection_description = 2132017875;
        public static final int m3c_date_picker_scroll_to_earlier_years = 2132017876;
        public static final int m3c_date_picker_scroll_to_later_years = 2132017877;
        public static final int m3c_date_picker_switch_to_calendar_mode = 2132017878;
        public static final int m3c_date_picker_switch_to_day_selection = 2132017879;
        public static final int m3c_date_picker_switch_to_input_mode = 2132017880;
        public static final int m3c_date_picker_switch_to_next_month = 2132017881;
        public static final int m3c_date_picker_switch_to_previous_month = 2132017882;
        public static final int m3c_date_picker_switch_to_year_selection = 2132017883;
        public static final int m3c_date_picker_title = 2132017884;
        public static final int m3c_date_picker_today_description = 2132017885;
        public static final int m3c_date_picker_year_picker_pane_title = 2132017886;
        public static final int m3c_date_range_input_invalid_range_input = 2132017887;
        public static final int m3c_date_range_input_title = 2132017888;
        public static final int m3c_date_range_picker_day_in_range = 2132017889;
        public static final int m3c_date_range_picker_end_headline = 2132017890;
        public static final int m3c_date_range_picker_scroll_to_next_month = 2132017891;
        public static final int m3c_date_range_picker_scroll_to_previous_month = 2132017892;
        public static final int m3c_date_range_picker_start_headline = 2132017893;
        public static final int m3c_date_range_picker_title = 2132017894;
        public static final int m3c_dialog = 2132017895;
        public static final int m3c_dropdown_menu_collapsed = 2132017896;
        public static final int m3c_dropdown_menu_expanded = 2132017897;
        public static final int m3c_dropdown_menu_toggle = 2132017898;
        public static final int m3c_search_bar_search = 2132017899;
        public static final int m3c_snackbar_dismiss = 2132017900;
        public static final int m3c_suggestions_available = 2132017901;
        public static final int m3c_time_picker_am = 2132017902;
        public static final int m3c_time_picker_hour = 2132017903;
        public static final int m3c_time_picker_hour_24h_suffix = 2132017904;
        public static final int m3c_time_picker_hour_selection = 2132017905;
        public static final int m3c_time_picker_hour_suffix = 2132017906;
        public static final int m3c_time_picker_hour_text_field = 2132017907;
        public static final int m3c_time_picker_minute = 2132017908;
        public static final int m3c_time_picker_minute_selection = 2132017909;
        public static final int m3c_time_picker_minute_suffix = 2132017910;
        public static final int m3c_time_picker_minute_text_field = 2132017911;
        public static final int m3c_time_picker_period_toggle_description = 2132017912;
        public static final int m3c_time_picker_pm = 2132017913;
        public static final int m3c_tooltip_long_press_label = 2132017914;
        public static final int m3c_tooltip_pane_description = 2132017915;
        public static final int navigation_menu = 2132018014;
        public static final int not_selected = 2132018049;
        public static final int range_end = 2132018243;
        public static final int range_start = 2132018244;
        public static final int safex_a11y_action_dislike = 2132018355;
        public static final int safex_a11y_action_dismiss = 2132018356;
        public static final int safex_a11y_actions = 2132018357;
        public static final int safex_a11y_activity_hud_status_loading = 2132018358;
        public static final int safex_a11y_activity_hud_status_success = 2132018359;
        public static final int safex_a11y_back_action = 2132018360;
        public static final int safex_a11y_bottom_nav_red_dot = 2132018361;
        public static final int safex_a11y_camera_tile_new_events = 2132018362;
        public static final int safex_a11y_clear_action = 2132018363;
        public static final int safex_a11y_close_action = 2132018364;
        public static final int safex_a11y_hide_password = 2132018365;
        public static final int safex_a11y_image_card_close_action = 2132018366;
        public static final int safex_a11y_image_loading = 2132018367;
        public static final int safex_a11y_image_retry_btn = 2132018368;
        public static final int safex_a11y_more_actions_for = 2132018369;
        public static final int safex_a11y_show_password = 2132018370;
        public static final int safex_a11y_spinner = 2132018371;
        public static final int safex_a11y_text_field_default_error_message = 2132018372;
        public static final int safex_a11y_warning_description = 2132018373;
        public static final int safex_dialog_dont_show_again = 2132018374;
        public static final int safex_feedback_pattern_dialog_button_cancel = 2132018375;
        public static final int safex_feedback_pattern_dialog_button_got_it = 2132018376;
        public static final int safex_feedback_pattern_dialog_button_keep = 2132018377;
        public static final int safex_feedback_pattern_dialog_button_leave = 2132018378;
        public static final int safex_feedback_pattern_dialog_button_try_again = 2132018379;
        public static final int safex_feedback_pattern_dialog_leave_desc = 2132018380;
        public static final int safex_feedback_pattern_dialog_leave_title = 2132018381;
        public static final int safex_feedback_pattern_dialog_no_internet_connection_phone = 2132018382;
        public static final int safex_feedback_pattern_dialog_no_internet_connection_tablet = 2132018383;
        public static final int safex_feedback_pattern_dialog_seek_out_better_signal = 2132018384;
        public static final int safex_feedback_pattern_dialog_something_went_wrong = 2132018385;
        public static final int safex_feedback_pattern_dialog_sorry_about_that = 2132018386;
        public static final int safex_feedback_pattern_dialog_sorry_about_that_later = 2132018387;
        public static final int safex_feedback_pattern_saved = 2132018388;
        public static final int safex_feedback_pattern_saving = 2132018389;
        public static final int selected = 2132018435;
        public static final int state_empty = 2132018496;
        public static final int state_off = 2132018497;
        public static final int state_on = 2132018498;
        public static final int status_bar_notification_info_overflow = 2132018499;
        public static final int switch_role = 2132018505;
        public static final int tab = 2132018506;
        public static final int template_percent = 2132018512;
        public static final int tooltip_description = 2132018531;
        public static final int tooltip_label = 2132018532;

        private string() {
        }
    }

    public static final class style {

        public static final int DialogWindowTheme = 2132082988;

        public static final int EdgeToEdgeFloatingDialogTheme = 2132082989;

        public static final int EdgeToEdgeFloatingDialogWindowTheme = 2132082990;

        public static final int FloatingDialogTheme = 2132083023;

        public static final int FloatingDialogWindowTheme = 2132083024;

        public static final int TextAppearance_Compat_Notification = 2132083267;

        public static final int TextAppearance_Compat_Notification_Info = 2132083268;

        public static final int TextAppearance_Compat_Notification_Line2 = 2132083270;

        public static final int TextAppearance_Compat_Notification_Time = 2132083273;

        public static final int TextAppearance_Compat_Notification_Title = 2132083275;

        public static final int Widget_Compat_NotificationActionContainer = 2132083660;

        public static final int Widget_Compat_NotificationActionText = 2132083661;

        private style() {
        }
    }

    public static final class styleable {

        public static final int ActivityFilter_activityAction = 0;

        public static final int ActivityFilter_activityName = 1;

        public static final int ActivityRule_alwaysExpand = 0;

        public static final int Capability_queryPatterns = 0;

        public static final int Capability_shortcutMatchRequired = 1;

        public static final int ColorStateListItem_alpha = 3;

        public static final int ColorStateListItem_android_alpha = 1;

        public static final int ColorStateListItem_android_color = 0;

        public static final int ColorStateListItem_android_lStar = 2;

        public static final int ColorStateListItem_lStar = 4;

        public static final int FontFamilyFont_android_font = 0;

        public static final int FontFamilyFont_android_fontStyle = 2;

        public static final int FontFamilyFont_android_fontVariationSettings = 4;

        public static final int FontFamilyFont_android_fontWeight = 1;

        public static final int FontFamilyFont_android_ttcIndex = 3;

        public static final int FontFamilyFont_font = 5;

        public static final int FontFamilyFont_fontStyle = 6;

        public static final int FontFamilyFont_fontVariationSettings = 7;

        public static final int FontFamilyFont_fontWeight = 8;

        public static final int FontFamilyFont_ttcIndex = 9;

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamily_fontProviderFallbackQuery = 2;

        public static final int FontFamily_fontProviderFetchStrategy = 3;

        public static final int FontFamily_fontProviderFetchTimeout = 4;

        public static final int FontFamily_fontProviderPackage = 5;

        public static final int FontFamily_fontProviderQuery = 6;

        public static final int FontFamily_fontProviderSystemFontFamily = 7;

        public static final int GradientColorItem_android_color = 0;

        public static final int GradientColorItem_android_offset = 1;

        public static final int GradientColor_android_centerColor = 7;

        public static final int GradientColor_android_centerX = 3;

        public static final int GradientColor_android_centerY = 4;

        public static final int GradientColor_android_endColor = 1;

        public static final int GradientColor_android_endX = 10;

        public static final int GradientColor_android_endY = 11;

        public static final int GradientColor_android_gradientRadius = 5;

        public static final int GradientColor_android_startColor = 0;

        public static final int GradientColor_android_startX = 8;

        public static final int GradientColor_android_startY = 9;

        public static final int GradientColor_android_tileMode = 6;

        public static final int GradientColor_android_type = 2;

        public static final int SplitPairFilter_primaryActivityName = 0;

        public static final int SplitPairFilter_secondaryActivityAction = 1;

        public static final int SplitPairFilter_secondaryActivityName = 2;

        public static final int SplitPairRule_clearTop = 0;

        public static final int SplitPairRule_finishPrimaryWithSecondary = 1;

        public static final int SplitPairRule_finishSecondaryWithPrimary = 2;

        public static final int SplitPairRule_splitLayoutDirection = 3;

        public static final int SplitPairRule_splitMinSmallestWidth = 4;

        public static final int SplitPairRule_splitMinWidth = 5;

        public static final int SplitPairRule_splitRatio = 6;

        public static final int SplitPlaceholderRule_placeholderActivityName = 0;

        public static final int SplitPlaceholderRule_splitLayoutDirection = 1;

        public static final int SplitPlaceholderRule_splitMinSmallestWidth = 2;

        public static final int SplitPlaceholderRule_splitMinWidth = 3;

        public static final int SplitPlaceholderRule_splitRatio = 4;

        public static final int[] ActivityFilter = {R.attr.activityAction,
       R.attr.activityName};
      public static final int[] ActivityRule = {R.attr.alwaysExpand};
      public static final int[] Capability = {R.attr.queryPatterns,
       R.attr.shortcutMatchRequired};
      public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, R.attr.alpha,
       R.attr.lStar};
      public static final int[] FontFamily = {R.attr.fontProviderAuthority,
       R.attr.fontProviderCerts,
       2130969450,
       R.attr.fontProviderFetchStrategy,
       R.attr.fontProviderFetchTimeout,
       R.attr.fontProviderPackage,
       R.attr.fontProviderQuery,
       R.attr.fontProviderSystemFontFamily};
      public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, R.attr.font,
       R.attr.fontStyle,
       R.attr.fontVariationSettings,
       R.attr.fontWeight,
       R.attr.ttcIndex};
      public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
      public static final int[] GradientColorItem = {16843173, 16844052};
      public static final int[] SplitPairFilter = {R.attr.primaryActivityName,
       R.attr.secondaryActivityAction,
       R.attr.secondaryActivityName};
      public static final int[] SplitPairRule = {R.attr.clearTop,
       R.attr.finishPrimaryWithSecondary,
       R.attr.finishSecondaryWithPrimary,
       R.attr.splitLayoutDirection,
       2130970055,
       2130970056,
       R.attr.splitRatio};
      public static final int[] SplitPlaceholderRule = {R.attr.placeholderActivityName,
       R.attr.splitLayoutDirection,
       2130970055,
       2130970056,
       R.attr.splitRatio};

        private styleable() {
        }
    }
}
