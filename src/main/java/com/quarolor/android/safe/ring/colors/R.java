package com.quarolor.android.safe.ring.colors;

public final class R {
  private R() {}

  public static final class color {
    public static final int safe_access_controller_500 = 2131100466;

    public static final int safe_accessory_500 = 2131100467;

    public static final int safe_alarm_500 = 2131100468;

    public static final int safe_alexa_blue = 2131100469;

    public static final int safe_amazon_orange = 2131100470;

    public static final int safe_amazon_orange_200 = 2131100471;

    public static final int safe_amazon_orange_700 = 2131100472;

    public static final int safe_amazon_orange_disabled = 2131100473;

    public static final int safe_amazon_orange_disabled_dark = 2131100474;

    public static final int safe_amazon_orange_disabled_light = 2131100475;

    public static final int safe_amazon_orange_press = 2131100476;

    public static final int safe_amazon_orange_press_dark = 2131100477;

    public static final int safe_amazon_orange_press_light = 2131100478;

    public static final int safe_ancillary_200 = 2131100479;

    public static final int safe_ancillary_500 = 2131100480;

    public static final int safe_ancillary_700 = 2131100481;

    public static final int safe_background_constant = 2131100483;

    public static final int safe_background_constant_dark = 2131100484;

    public static final int safe_background_constant_light = 2131100485;

    public static final int safe_background_deep = 2131100486;

    public static final int safe_background_deep_dark = 2131100487;

    public static final int safe_background_deep_light = 2131100488;

    public static final int safe_background_surface = 2131100489;

    public static final int safe_background_surface_dark = 2131100490;

    public static final int safe_background_surface_light = 2131100491;

    public static final int safe_black_100 = 2131100492;

    public static final int safe_black_200 = 2131100493;

    public static final int safe_black_300 = 2131100494;

    public static final int safe_black_700 = 2131100495;

    public static final int safe_black_900 = 2131100496;

    public static final int safe_button_content_base = 2131100497;

    public static final int safe_button_content_base_dark = 2131100498;

    public static final int safe_button_content_base_light = 2131100499;

    public static final int safe_button_content_disabled = 2131100500;

    public static final int safe_button_content_disabled_dark = 2131100501;

    public static final int safe_button_content_disabled_light = 2131100502;

    public static final int safe_camera_500 = 2131100507;

    public static final int safe_caution_100 = 2131100508;

    public static final int safe_caution_200 = 2131100509;

    public static final int safe_caution_300 = 2131100510;

    public static final int safe_caution_400 = 2131100511;

    public static final int safe_caution_500 = 2131100512;

    public static final int safe_caution_700 = 2131100513;

    public static final int safe_caution_800 = 2131100514;

    public static final int safe_caution_backup = 2131100515;

    public static final int safe_caution_backup_dark = 2131100516;

    public static final int safe_caution_backup_light = 2131100517;

    public static final int safe_caution_base = 2131100518;

    public static final int safe_caution_base_dark = 2131100519;

    public static final int safe_caution_base_light = 2131100520;

    public static final int safe_caution_disabled = 2131100521;

    public static final int safe_caution_disabled_dark = 2131100522;

    public static final int safe_caution_disabled_light = 2131100523;

    public static final int safe_caution_muted = 2131100524;

    public static final int safe_caution_muted_dark = 2131100525;

    public static final int safe_caution_muted_light = 2131100526;

    public static final int safe_caution_press = 2131100527;

    public static final int safe_caution_press_dark = 2131100528;

    public static final int safe_caution_press_light = 2131100529;

    public static final int safe_constant_access_controller_base = 2131100530;

    public static final int safe_constant_accessory_base = 2131100531;

    public static final int safe_constant_alarm_base = 2131100532;

    public static final int safe_constant_ancillary_base_inverted = 2131100533;

    public static final int safe_constant_ancillary_disabled_inverted = 2131100534;

    public static final int safe_constant_ancillary_press_inverted = 2131100535;

    public static final int safe_constant_camera_base = 2131100536;

    public static final int safe_constant_caution_base = 2131100537;

    public static final int safe_constant_caution_base_inverted = 2131100538;

    public static final int safe_constant_caution_disabled = 2131100539;

    public static final int safe_constant_caution_disabled_inverted = 2131100540;

    public static final int safe_constant_caution_press = 2131100541;

    public static final int safe_constant_caution_press_inverted = 2131100542;

    public static final int safe_constant_doorbell_base = 2131100543;

    public static final int safe_constant_lighting_base = 2131100544;

    public static final int safe_constant_magenta_base = 2131100545;

    public static final int safe_constant_magenta_disabled = 2131100546;

    public static final int safe_constant_magenta_press = 2131100547;

    public static final int safe_constant_negative_base = 2131100548;

    public static final int safe_constant_negative_base_inverted = 2131100549;

    public static final int safe_constant_negative_disabled = 2131100550;

    public static final int safe_constant_negative_disabled_inverted = 2131100551;

    public static final int safe_constant_negative_press = 2131100552;

    public static final int safe_constant_negative_press_inverted = 2131100553;

    public static final int safe_constant_positive_base = 2131100554;

    public static final int safe_constant_positive_base_inverted = 2131100555;

    public static final int safe_constant_positive_disabled = 2131100556;

    public static final int safe_constant_positive_disabled_inverted = 2131100557;

    public static final int safe_constant_positive_press = 2131100558;

    public static final int safe_constant_positive_press_inverted = 2131100559;

    public static final int safe_constant_primary_base = 2131100560;

    public static final int safe_constant_primary_base_inverted = 2131100561;

    public static final int safe_constant_primary_darker_press_inverted = 2131100562;

    public static final int safe_constant_primary_disabled = 2131100563;

    public static final int safe_constant_primary_disabled_inverted = 2131100564;

    public static final int safe_constant_primary_press = 2131100565;

    public static final int safe_constant_primary_press_inverted = 2131100566;

    public static final int safe_constant_secondary_base = 2131100567;

    public static final int safe_constant_secondary_base_inverted = 2131100568;

    public static final int safe_constant_secondary_disabled = 2131100569;

    public static final int safe_constant_secondary_disabled_inverted = 2131100570;

    public static final int safe_constant_secondary_press = 2131100571;

    public static final int safe_constant_secondary_press_inverted = 2131100572;

    public static final int safe_constant_tags_base = 2131100573;

    public static final int safe_constant_works_with_ring_base = 2131100574;

    public static final int safe_content_backup = 2131100575;

    public static final int safe_content_backup_dark = 2131100576;

    public static final int safe_content_backup_light = 2131100577;

    public static final int safe_content_base = 2131100578;

    public static final int safe_content_base_dark = 2131100579;

    public static final int safe_content_base_light = 2131100580;

    public static final int safe_content_constant_backup = 2131100581;

    public static final int safe_content_constant_backup_dark = 2131100582;

    public static final int safe_content_constant_backup_light = 2131100583;

    public static final int safe_content_constant_base = 2131100584;

    public static final int safe_content_constant_base_dark = 2131100585;

    public static final int safe_content_constant_base_light = 2131100586;

    public static final int safe_content_constant_disabled = 2131100587;

    public static final int safe_content_constant_disabled_dark = 2131100588;

    public static final int safe_content_constant_disabled_light = 2131100589;

    public static final int safe_content_constant_muted = 2131100590;

    public static final int safe_content_constant_muted_dark = 2131100591;

    public static final int safe_content_constant_muted_light = 2131100592;

    public static final int safe_content_disabled = 2131100593;

    public static final int safe_content_disabled_dark = 2131100594;

    public static final int safe_content_disabled_light = 2131100595;

    public static final int safe_content_inverted_backup = 2131100596;

    public static final int safe_content_inverted_backup_dark = 2131100597;

    public static final int safe_content_inverted_backup_light = 2131100598;

    public static final int safe_content_inverted_base = 2131100599;

    public static final int safe_content_inverted_base_dark = 2131100600;

    public static final int safe_content_inverted_base_light = 2131100601;

    public static final int safe_content_inverted_dark = 2131100602;

    public static final int safe_content_inverted_light = 2131100603;

    public static final int safe_content_inverted_muted = 2131100604;

    public static final int safe_content_inverted_muted_dark = 2131100605;

    public static final int safe_content_inverted_muted_light = 2131100606;

    public static final int safe_content_muted = 2131100607;

    public static final int safe_content_muted_dark = 2131100608;

    public static final int safe_content_muted_light = 2131100609;

    public static final int safe_depth_border = 2131100610;

    public static final int safe_depth_border_dark = 2131100611;

    public static final int safe_depth_border_disabled = 2131100612;

    public static final int safe_depth_border_disabled_dark = 2131100613;

    public static final int safe_depth_border_disabled_light = 2131100614;

    public static final int safe_depth_border_inverted = 2131100615;

    public static final int safe_depth_border_inverted_dark = 2131100616;

    public static final int safe_depth_border_inverted_light = 2131100617;

    public static final int safe_depth_border_light = 2131100618;

    public static final int safe_divider = 2131100619;

    public static final int safe_divider_dark = 2131100620;

    public static final int safe_divider_light = 2131100621;

    public static final int safe_divider_strong = 2131100622;

    public static final int safe_divider_strong_dark = 2131100623;

    public static final int safe_divider_strong_light = 2131100624;

    public static final int safe_doorbell_500 = 2131100625;

    public static final int safe_full_black = 2131100629;

    public static final int safe_full_black_dark = 2131100630;

    public static final int safe_full_black_light = 2131100631;

    public static final int safe_lighting_500 = 2131100632;

    public static final int safe_magenta_200 = 2131100633;

    public static final int safe_magenta_500 = 2131100634;

    public static final int safe_magenta_700 = 2131100635;

    public static final int safe_mapbox_200 = 2131100636;

    public static final int safe_mapbox_300 = 2131100637;

    public static final int safe_mapbox_700 = 2131100638;

    public static final int safe_mapbox_800 = 2131100639;

    public static final int safe_mapbox_building = 2131100640;

    public static final int safe_mapbox_building_dark = 2131100641;

    public static final int safe_mapbox_building_light = 2131100642;

    public static final int safe_mapbox_property = 2131100643;

    public static final int safe_mapbox_property_dark = 2131100644;

    public static final int safe_mapbox_property_light = 2131100645;

    public static final int safe_negative_100 = 2131100646;

    public static final int safe_negative_200 = 2131100647;

    public static final int safe_negative_300 = 2131100648;

    public static final int safe_negative_400 = 2131100649;

    public static final int safe_negative_500 = 2131100650;

    public static final int safe_negative_700 = 2131100651;

    public static final int safe_negative_800 = 2131100652;

    public static final int safe_negative_backup = 2131100653;

    public static final int safe_negative_backup_dark = 2131100654;

    public static final int safe_negative_backup_light = 2131100655;

    public static final int safe_negative_base = 2131100656;

    public static final int safe_negative_base_dark = 2131100657;

    public static final int safe_negative_base_light = 2131100658;

    public static final int safe_negative_disabled = 2131100659;

    public static final int safe_negative_disabled_dark = 2131100660;

    public static final int safe_negative_disabled_light = 2131100661;

    public static final int safe_negative_muted = 2131100662;

    public static final int safe_negative_muted_dark = 2131100663;

    public static final int safe_negative_muted_light = 2131100664;

    public static final int safe_negative_press = 2131100665;

    public static final int safe_negative_press_dark = 2131100666;

    public static final int safe_negative_press_light = 2131100667;

    public static final int safe_neutral_100 = 2131100668;

    public static final int safe_neutral_200 = 2131100669;

    public static final int safe_neutral_250 = 2131100670;

    public static final int safe_neutral_300 = 2131100671;

    public static final int safe_neutral_50 = 2131100672;

    public static final int safe_neutral_500 = 2131100673;

    public static final int safe_neutral_800 = 2131100674;

    public static final int safe_neutral_900 = 2131100675;

    public static final int safe_positive_100 = 2131100676;

    public static final int safe_positive_200 = 2131100677;

    public static final int safe_positive_300 = 2131100678;

    public static final int safe_positive_400 = 2131100679;

    public static final int safe_positive_500 = 2131100680;

    public static final int safe_positive_700 = 2131100681;

    public static final int safe_positive_800 = 2131100682;

    public static final int safe_positive_backup = 2131100683;

    public static final int safe_positive_backup_dark = 2131100684;

    public static final int safe_positive_backup_light = 2131100685;

    public static final int safe_positive_base = 2131100686;

    public static final int safe_positive_base_dark = 2131100687;

    public static final int safe_positive_base_light = 2131100688;

    public static final int safe_positive_disabled = 2131100689;

    public static final int safe_positive_disabled_dark = 2131100690;

    public static final int safe_positive_disabled_light = 2131100691;

    public static final int safe_positive_muted = 2131100692;

    public static final int safe_positive_muted_dark = 2131100693;

    public static final int safe_positive_muted_light = 2131100694;

    public static final int safe_positive_press = 2131100695;

    public static final int safe_positive_press_dark = 2131100696;

    public static final int safe_positive_press_light = 2131100697;

    public static final int safe_primary_100 = 2131100698;

    public static final int safe_primary_200 = 2131100699;

    public static final int safe_primary_300 = 2131100700;

    public static final int safe_primary_400 = 2131100701;

    public static final int safe_primary_500 = 2131100702;

    public static final int safe_primary_700 = 2131100703;

    public static final int safe_primary_800 = 2131100704;

    public static final int safe_primary_backup = 2131100705;

    public static final int safe_primary_backup_dark = 2131100706;

    public static final int safe_primary_backup_light = 2131100707;

    public static final int safe_primary_base = 2131100708;

    public static final int safe_primary_base_dark = 2131100709;

    public static final int safe_primary_base_inverted = 2131100710;

    public static final int safe_primary_base_inverted_dark = 2131100711;

    public static final int safe_primary_base_inverted_light = 2131100712;

    public static final int safe_primary_base_light = 2131100713;

    public static final int safe_primary_darker_press = 2131100714;

    public static final int safe_primary_darker_press_dark = 2131100715;

    public static final int safe_primary_darker_press_light = 2131100716;

    public static final int safe_primary_disabled = 2131100717;

    public static final int safe_primary_disabled_dark = 2131100718;

    public static final int safe_primary_disabled_inverted = 2131100719;

    public static final int safe_primary_disabled_inverted_dark = 2131100720;

    public static final int safe_primary_disabled_inverted_light = 2131100721;

    public static final int safe_primary_disabled_light = 2131100722;

    public static final int safe_primary_muted = 2131100723;

    public static final int safe_primary_muted_dark = 2131100724;

    public static final int safe_primary_muted_light = 2131100725;

    public static final int safe_primary_press = 2131100726;

    public static final int safe_primary_press_dark = 2131100727;

    public static final int safe_primary_press_inverted = 2131100728;

    public static final int safe_primary_press_inverted_dark = 2131100729;

    public static final int safe_primary_press_inverted_light = 2131100730;

    public static final int safe_primary_press_light = 2131100731;

    public static final int safe_scrim_base = 2131100734;

    public static final int safe_scrim_base_dark = 2131100735;

    public static final int safe_scrim_base_light = 2131100736;

    public static final int safe_scrim_muted = 2131100737;

    public static final int safe_scrim_muted_dark = 2131100738;

    public static final int safe_scrim_muted_light = 2131100739;

    public static final int safe_scrim_strong = 2131100740;

    public static final int safe_scrim_strong_dark = 2131100741;

    public static final int safe_scrim_strong_light = 2131100742;

    public static final int safe_secondary_100 = 2131100746;

    public static final int safe_secondary_200 = 2131100747;

    public static final int safe_secondary_300 = 2131100748;

    public static final int safe_secondary_400 = 2131100749;

    public static final int safe_secondary_500 = 2131100750;

    public static final int safe_secondary_700 = 2131100751;

    public static final int safe_secondary_800 = 2131100752;

    public static final int safe_secondary_backup = 2131100753;

    public static final int safe_secondary_backup_dark = 2131100754;

    public static final int safe_secondary_backup_light = 2131100755;

    public static final int safe_secondary_base = 2131100756;

    public static final int safe_secondary_base_dark = 2131100757;

    public static final int safe_secondary_base_light = 2131100758;

    public static final int safe_secondary_disabled = 2131100759;

    public static final int safe_secondary_disabled_dark = 2131100760;

    public static final int safe_secondary_disabled_light = 2131100761;

    public static final int safe_secondary_muted = 2131100762;

    public static final int safe_secondary_muted_dark = 2131100763;

    public static final int safe_secondary_muted_light = 2131100764;

    public static final int safe_secondary_press = 2131100765;

    public static final int safe_secondary_press_dark = 2131100766;

    public static final int safe_secondary_press_light = 2131100767;

    public static final int safe_shadow = 2131100771;

    public static final int safe_shadow_dark = 2131100772;

    public static final int safe_shadow_light = 2131100773;

    public static final int safe_surface = 2131100774;

    public static final int safe_surface_constant = 2131100775;

    public static final int safe_surface_constant_backup = 2131100776;

    public static final int safe_surface_constant_backup_dark = 2131100777;

    public static final int safe_surface_constant_backup_light = 2131100778;

    public static final int safe_surface_constant_dark = 2131100779;

    public static final int safe_surface_constant_light = 2131100780;

    public static final int safe_surface_dark = 2131100781;

    public static final int safe_surface_inverted = 2131100782;

    public static final int safe_surface_inverted_dark = 2131100783;

    public static final int safe_surface_inverted_light = 2131100784;

    public static final int safe_surface_light = 2131100785;

    public static final int safe_tags_500 = 2131100786;

    public static final int safe_white_100 = 2131100791;

    public static final int safe_white_200 = 2131100792;

    public static final int safe_white_300 = 2131100793;

    public static final int safe_white_600 = 2131100794;

    public static final int safe_white_900 = 2131100795;

    public static final int safe_works_with_ring_500 = 2131100796;

    private color() {}
  }
}
