/*
 * Maps Android layout resource ids and view tags to data-binding objects for the app's layouts,
 * and maps binding-variable ids to their names. getDataBinder turns an R.layout id into a small
 * internal id through INTERNAL_LAYOUT_ID_LOOKUP and requires the root view to carry a tag. It then
 * uses blocks of fifty internal ids to pick one of two switch methods, which check the tag string
 * before constructing the matching BindingImpl. getLayoutId goes the other way, from tag string to
 * R.layout id, through InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. All three
 * tables are filled once when their class is initialized, and no shown code writes to them after
 * that.
 */
package tv.landerel.androidphone;

import tv.landerel.androidphone.databinding.AccountBindListItemBindingImpl;
import tv.landerel.androidphone.databinding.ActivityAccountBindManagerBindingImpl;
import tv.landerel.androidphone.databinding.ActivityAddLanderelBindingImpl;
import tv.landerel.androidphone.databinding.ActivityBindManagerBindingImpl;
import tv.landerel.androidphone.databinding.ActivityDanceChannelBindingImpl;
import tv.landerel.androidphone.databinding.ActivityDigitalAudioBindingImpl;
import tv.landerel.androidphone.databinding.ActivityPlayTroubleBindingImpl;
import tv.landerel.androidphone.databinding.ActivityPlayTroubleItemBindingImpl;
import tv.landerel.androidphone.databinding.ActivitySpecTopicBindingImpl;
import tv.landerel.androidphone.databinding.AddDeviceItemBindingImpl;
import tv.landerel.androidphone.databinding.AutoPlayActivityBindingImpl;
import tv.landerel.androidphone.databinding.BaseWithImgCloseViewBindingImpl;
import tv.landerel.androidphone.databinding.BaseWithImgDialogViewBindingImpl;
import tv.landerel.androidphone.databinding.BaseWithImgDialogViewOneBtnBindingImpl;
import tv.landerel.androidphone.databinding.BaseWithInputDialogViewBindingImpl;
import tv.landerel.androidphone.databinding.BigNoticeDialogBindingImpl;
import tv.landerel.androidphone.databinding.BigNoticeOpenBleDialogBindingImpl;
import tv.landerel.androidphone.databinding.BindPhoneListItemBindingImpl;
import tv.landerel.androidphone.databinding.BubbleDialogBindingImpl;
import tv.landerel.androidphone.databinding.CastFuncItemBindingImpl;
import tv.landerel.androidphone.databinding.CastFuncLayoutBindingImpl;
import tv.landerel.androidphone.databinding.DanceRecycleViewItemBindingImpl;
import tv.landerel.androidphone.databinding.DeviceAudioEffectDetailListBindingImpl;
import tv.landerel.androidphone.databinding.DeviceSettingTopLayoutBindingImpl;
import tv.landerel.androidphone.databinding.EarphoneAudioEffectCastFullListBindingImpl;
import tv.landerel.androidphone.databinding.EarphoneAudioEffectCastHalfListBindingImpl;
import tv.landerel.androidphone.databinding.EarphoneAudioEffectDetailListBindingImpl;
import tv.landerel.androidphone.databinding.EarphoneAudioEffectDetailListItemBindingImpl;
import tv.landerel.androidphone.databinding.EarphoneAudioEffectFullListItemBindingImpl;
import tv.landerel.androidphone.databinding.EarphoneAudioEffectHalfListItemBindingImpl;
import tv.landerel.androidphone.databinding.GuideDanceSearchResultBindingImpl;
import tv.landerel.androidphone.databinding.ItemRvBottomBindingImpl;
import tv.landerel.androidphone.databinding.ItemRvTopicHorBindingImpl;
import tv.landerel.androidphone.databinding.ItemRvTopicMultiVerCenterBindingImpl;
import tv.landerel.androidphone.databinding.ItemRvTopicMultiVerLeftBindingImpl;
import tv.landerel.androidphone.databinding.ItemRvTopicMultiVerRightBindingImpl;
import tv.landerel.androidphone.databinding.ItemRvTopicSingleVerBindingImpl;
import tv.landerel.androidphone.databinding.MineFuncItemLayoutBindingImpl;
import tv.landerel.androidphone.databinding.MineRvItemLayoutBindingImpl;
import tv.landerel.androidphone.databinding.MineStatusItemLayoutBindingImpl;
import tv.landerel.androidphone.databinding.MultiAudioItemLayoutBindingImpl;
import tv.landerel.androidphone.databinding.MultiAudioLayoutBindingImpl;
import tv.landerel.androidphone.databinding.NetworkDiagnosisLayoutBindingImpl;
import tv.landerel.androidphone.databinding.NewUserFloatLayoutBindingImpl;
import tv.landerel.androidphone.databinding.SearchStarContentItemBindingImpl;
import tv.landerel.androidphone.databinding.SearchStarListLayoutBindingImpl;
import tv.landerel.androidphone.databinding.SearchStarTitleItemBindingImpl;
import tv.landerel.androidphone.databinding.ServiceHelpHotQuestionLayoutBindingImpl;
import tv.landerel.androidphone.databinding.ServiceHelpHotQuestionListItemBindingImpl;
import tv.landerel.androidphone.databinding.SetDetailMoreLayoutBindingImpl;
import tv.landerel.androidphone.databinding.SettingModeOptionalLayoutBindingImpl;
import tv.landerel.androidphone.databinding.ShareItemLayoutBindingImpl;
import tv.landerel.androidphone.databinding.ShareLayoutBindingImpl;
import tv.landerel.androidphone.databinding.ViewEpisodeGridCardBindingImpl;
import tv.landerel.androidphone.databinding.ViewEpisodeGridCardGridLayoutBindingImpl;
import tv.landerel.androidphone.databinding.ViewEpisodeGridHorItemBindingImpl;
import tv.landerel.androidphone.databinding.ViewEpisodeGridItemBindingImpl;
import tv.landerel.androidphone.databinding.ViewEpisodeNewListCardBindingImpl;
import tv.landerel.androidphone.databinding.ViewVideoEpisodeListItemBindingImpl;
import tv.landerel.androidphone.databinding.ViewVideoHorListLayoutBindingImpl;
import tv.landerel.androidphone.databinding.ViewVideoHorVarietyItemLayoutBindingImpl;
import tv.landerel.androidphone.databinding.WebCastLayoutBindingImpl;
import tv.landerel.androidphone.databinding.WifiDisplaySetActivityBindingImpl;
import tv.landerel.androidphone.databinding.WifiDisplayViewpageItemBindingImpl;

/**
 * Each layout handled here appears in four places that must agree: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in one of the two switch methods, and a tag entry in
 * InnerLayoutIdLookup. Adding or removing a layout in only some of them makes getDataBinder return
 * null, throw for a valid tag, or leaves getLayoutId unable to resolve the tag.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper
{
  /**
   * Internal ids run from 1 to 64 with no gaps. They must stay above zero because getDataBinder
   * treats 0, the value SparseIntArray.get gives for a missing key, as "not one of ours". They
   * must stay dense because the ids are grouped into blocks of fifty by (id - 1) / 50 to choose a
   * switch method.
   */
  private static final int LAYOUT_ACCOUNTBINDLISTITEM = 1;
  private static final int LAYOUT_ACTIVITYACCOUNTBINDMANAGER = 2;
  /**
   * Despite its name, this constant is the key for the activity_add_landerel layout and
   * ActivityAddLanderelBindingImpl, as the put and the switch case below show. Go by those uses,
   * not by the constant's spelling, when matching it to a layout.
   */
  private static final int LAYOUT_ACTIVITYADDTVGUO = 3;
  private static final int LAYOUT_ACTIVITYBINDMANAGER = 4;
  private static final int LAYOUT_ACTIVITYDANCECHANNEL = 5;
  private static final int LAYOUT_ACTIVITYDIGITALAUDIO = 6;
  private static final int LAYOUT_ACTIVITYPLAYTROUBLE = 7;
  private static final int LAYOUT_ACTIVITYPLAYTROUBLEITEM = 8;
  private static final int LAYOUT_ACTIVITYSPECTOPIC = 9;
  private static final int LAYOUT_ADDDEVICEITEM = 10;
  private static final int LAYOUT_AUTOPLAYACTIVITY = 11;
  private static final int LAYOUT_BASEWITHIMGCLOSEVIEW = 12;
  private static final int LAYOUT_BASEWITHIMGDIALOGVIEW = 13;
  private static final int LAYOUT_BASEWITHIMGDIALOGVIEWONEBTN = 14;
  private static final int LAYOUT_BASEWITHINPUTDIALOGVIEW = 15;
  private static final int LAYOUT_BIGNOTICEDIALOG = 16;
  private static final int LAYOUT_BIGNOTICEOPENBLEDIALOG = 17;
  private static final int LAYOUT_BINDPHONELISTITEM = 18;
  private static final int LAYOUT_BUBBLEDIALOG = 19;
  private static final int LAYOUT_CASTFUNCITEM = 20;
  private static final int LAYOUT_CASTFUNCLAYOUT = 21;
  private static final int LAYOUT_DANCERECYCLEVIEWITEM = 22;
  private static final int LAYOUT_DEVICEAUDIOEFFECTDETAILLIST = 23;
  private static final int LAYOUT_DEVICESETTINGTOPLAYOUT = 24;
  private static final int LAYOUT_EARPHONEAUDIOEFFECTCASTFULLLIST = 25;
  private static final int LAYOUT_EARPHONEAUDIOEFFECTCASTHALFLIST = 26;
  private static final int LAYOUT_EARPHONEAUDIOEFFECTDETAILLIST = 27;
  private static final int LAYOUT_EARPHONEAUDIOEFFECTDETAILLISTITEM = 28;
  private static final int LAYOUT_EARPHONEAUDIOEFFECTFULLLISTITEM = 29;
  private static final int LAYOUT_EARPHONEAUDIOEFFECTHALFLISTITEM = 30;
  private static final int LAYOUT_GUIDEDANCESEARCHRESULT = 31;
  private static final int LAYOUT_ITEMRVBOTTOM = 32;
  private static final int LAYOUT_ITEMRVTOPICHOR = 33;
  private static final int LAYOUT_ITEMRVTOPICMULTIVERCENTER = 34;
  private static final int LAYOUT_ITEMRVTOPICMULTIVERLEFT = 35;
  private static final int LAYOUT_ITEMRVTOPICMULTIVERRIGHT = 36;
  private static final int LAYOUT_ITEMRVTOPICSINGLEVER = 37;
  private static final int LAYOUT_MINEFUNCITEMLAYOUT = 38;
  private static final int LAYOUT_MINERVITEMLAYOUT = 39;
  private static final int LAYOUT_MINESTATUSITEMLAYOUT = 40;
  private static final int LAYOUT_MULTIAUDIOITEMLAYOUT = 41;
  private static final int LAYOUT_MULTIAUDIOLAYOUT = 42;
  private static final int LAYOUT_NETWORKDIAGNOSISLAYOUT = 43;
  private static final int LAYOUT_NEWUSERFLOATLAYOUT = 44;
  private static final int LAYOUT_SEARCHSTARCONTENTITEM = 45;
  private static final int LAYOUT_SEARCHSTARLISTLAYOUT = 46;
  private static final int LAYOUT_SEARCHSTARTITLEITEM = 47;
  private static final int LAYOUT_SERVICEHELPHOTQUESTIONLAYOUT = 48;
  private static final int LAYOUT_SERVICEHELPHOTQUESTIONLISTITEM = 49;
  /**
   * Value 50 is the last id in the first block: (50 - 1) / 50 = 0, so this layout is served by
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_SETDETAILMORELAYOUT = 50;
  /**
   * Value 51 opens the second block: (51 - 1) / 50 = 1, so this layout and every later one, up to
   * 64, are handled by internalGetViewDataBinding1. Renumbering that moves an id across the 50/51
   * boundary also requires moving its case to the other switch method.
   */
  private static final int LAYOUT_SETTINGMODEOPTIONALLAYOUT = 51;
  private static final int LAYOUT_SHAREITEMLAYOUT = 52;
  private static final int LAYOUT_SHARELAYOUT = 53;
  private static final int LAYOUT_VIEWEPISODEGRIDCARD = 54;
  private static final int LAYOUT_VIEWEPISODEGRIDCARDGRIDLAYOUT = 55;
  private static final int LAYOUT_VIEWEPISODEGRIDHORITEM = 56;
  private static final int LAYOUT_VIEWEPISODEGRIDITEM = 57;
  private static final int LAYOUT_VIEWEPISODENEWLISTCARD = 58;
  private static final int LAYOUT_VIEWVIDEOEPISODELISTITEM = 59;
  private static final int LAYOUT_VIEWVIDEOHORLISTLAYOUT = 60;
  private static final int LAYOUT_VIEWVIDEOHORVARIETYITEMLAYOUT = 61;
  private static final int LAYOUT_WEBCASTLAYOUT = 62;
  private static final int LAYOUT_WIFIDISPLAYSETACTIVITY = 63;
  /**
   * Highest internal id. A new layout would take 65, which still falls in block 1 ((65 - 1) / 50 =
   * 1), so its case belongs in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_WIFIDISPLAYVIEWPAGEITEM = 64;
  /**
   * Maps R.layout resource ids, which are large values assigned by the resource build, to the
   * compact ids 1 to 64 above, so the switch methods can dispatch on small constants. The 64
   * passed to the constructor only sets the initial capacity; the array grows if more entries are
   * put.
   */
  private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(64);
  static {
    // Each put ties one layout resource to its internal id. If two puts used the same resource id,
    // the later one would overwrite the earlier, because SparseIntArray keeps one value per key.
    // The order of the puts does not affect lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.account_bind_list_item, LAYOUT_ACCOUNTBINDLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.activity_account_bind_manager, LAYOUT_ACTIVITYACCOUNTBINDMANAGER);
    // The activity_add_landerel layout is keyed to LAYOUT_ACTIVITYADDTVGUO, so ids 3 in this table
    // and in the switch both refer to ActivityAddLanderelBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.activity_add_landerel, LAYOUT_ACTIVITYADDTVGUO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.activity_bind_manager, LAYOUT_ACTIVITYBINDMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.activity_dance_channel, LAYOUT_ACTIVITYDANCECHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.activity_digital_audio, LAYOUT_ACTIVITYDIGITALAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.activity_play_trouble, LAYOUT_ACTIVITYPLAYTROUBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.activity_play_trouble_item, LAYOUT_ACTIVITYPLAYTROUBLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.activity_spec_topic, LAYOUT_ACTIVITYSPECTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.add_device_item, LAYOUT_ADDDEVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.auto_play_activity, LAYOUT_AUTOPLAYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.base_with_img_close_view, LAYOUT_BASEWITHIMGCLOSEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.base_with_img_dialog_view, LAYOUT_BASEWITHIMGDIALOGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.base_with_img_dialog_view_one_btn, LAYOUT_BASEWITHIMGDIALOGVIEWONEBTN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.base_with_input_dialog_view, LAYOUT_BASEWITHINPUTDIALOGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.big_notice_dialog, LAYOUT_BIGNOTICEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.big_notice_open_ble_dialog, LAYOUT_BIGNOTICEOPENBLEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.bind_phone_list_item, LAYOUT_BINDPHONELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.bubble_dialog, LAYOUT_BUBBLEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.cast_func_item, LAYOUT_CASTFUNCITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.cast_func_layout, LAYOUT_CASTFUNCLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.dance_recycle_view_item, LAYOUT_DANCERECYCLEVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.device_audio_effect_detail_list, LAYOUT_DEVICEAUDIOEFFECTDETAILLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.device_setting_top_layout, LAYOUT_DEVICESETTINGTOPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.earphone_audio_effect_cast_full_list, LAYOUT_EARPHONEAUDIOEFFECTCASTFULLLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.earphone_audio_effect_cast_half_list, LAYOUT_EARPHONEAUDIOEFFECTCASTHALFLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.earphone_audio_effect_detail_list, LAYOUT_EARPHONEAUDIOEFFECTDETAILLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.earphone_audio_effect_detail_list_item, LAYOUT_EARPHONEAUDIOEFFECTDETAILLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.earphone_audio_effect_full_list_item, LAYOUT_EARPHONEAUDIOEFFECTFULLLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.earphone_audio_effect_half_list_item, LAYOUT_EARPHONEAUDIOEFFECTHALFLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.guide_dance_search_result, LAYOUT_GUIDEDANCESEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.item_rv_bottom, LAYOUT_ITEMRVBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.item_rv_topic_hor, LAYOUT_ITEMRVTOPICHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.item_rv_topic_multi_ver_center, LAYOUT_ITEMRVTOPICMULTIVERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.item_rv_topic_multi_ver_left, LAYOUT_ITEMRVTOPICMULTIVERLEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.item_rv_topic_multi_ver_right, LAYOUT_ITEMRVTOPICMULTIVERRIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.item_rv_topic_single_ver, LAYOUT_ITEMRVTOPICSINGLEVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.mine_func_item_layout, LAYOUT_MINEFUNCITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.mine_rv_item_layout, LAYOUT_MINERVITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.mine_status_item_layout, LAYOUT_MINESTATUSITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.multi_audio_item_layout, LAYOUT_MULTIAUDIOITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.multi_audio_layout, LAYOUT_MULTIAUDIOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.network_diagnosis_layout, LAYOUT_NETWORKDIAGNOSISLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.new_user_float_layout, LAYOUT_NEWUSERFLOATLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.search_star_content_item, LAYOUT_SEARCHSTARCONTENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.search_star_list_layout, LAYOUT_SEARCHSTARLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.search_star_title_item, LAYOUT_SEARCHSTARTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.service_help_hot_question_layout, LAYOUT_SERVICEHELPHOTQUESTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.service_help_hot_question_list_item, LAYOUT_SERVICEHELPHOTQUESTIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.set_detail_more_layout, LAYOUT_SETDETAILMORELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.setting_mode_optional_layout, LAYOUT_SETTINGMODEOPTIONALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.share_item_layout, LAYOUT_SHAREITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.share_layout, LAYOUT_SHARELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.view_episode_grid_card, LAYOUT_VIEWEPISODEGRIDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.view_episode_grid_card_grid_layout, LAYOUT_VIEWEPISODEGRIDCARDGRIDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.view_episode_grid_hor_item, LAYOUT_VIEWEPISODEGRIDHORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.view_episode_grid_item, LAYOUT_VIEWEPISODEGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.view_episode_new_list_card, LAYOUT_VIEWEPISODENEWLISTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.view_video_episode_list_item, LAYOUT_VIEWVIDEOEPISODELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.view_video_hor_list_layout, LAYOUT_VIEWVIDEOHORLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.view_video_hor_variety_item_layout, LAYOUT_VIEWVIDEOHORVARIETYITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.web_cast_layout, LAYOUT_WEBCASTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.wifi_display_set_activity, LAYOUT_WIFIDISPLAYSETACTIVITY);
    // Last of the 64 puts. After this block runs, any R.layout id not listed here reads back as 0
    // from the lookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(tv.landerel.androidphone.R.layout.wifi_display_viewpage_item, LAYOUT_WIFIDISPLAYVIEWPAGEITEM);
  }
  /**
   * Builds the binding for internal ids 1 to 50. Each case compares the view's tag with the single
   * tag string accepted for that layout and constructs that layout's BindingImpl from the
   * component and view. A tag that does not match throws IllegalArgumentException naming the
   * layout and echoing the tag. An internalId that matches no case returns null.
   */
  private final androidx.databinding.ViewDataBinding internalGetViewDataBinding0(androidx.databinding.DataBindingComponent component, android.view.View view, int internalId, Object tag) {
    // Case labels are compile-time int constants, so the switch can jump directly on the internal
    // id; each case either returns or throws, so there is no fall-through between cases.
    switch(internalId) {
      // Internal id 1. Example: a view tagged "layout/account_bind_list_item_0" yields an
      // AccountBindListItemBindingImpl; a view tagged with any other object reaches the throw
      // below.
      case  LAYOUT_ACCOUNTBINDLISTITEM: {
        // The literal's equals is called with tag as the argument, so a tag that is not a String,
        // or a String with different text, simply fails the comparison rather than raising a
        // ClassCastException.
        if ("layout/account_bind_list_item_0".equals(tag)) {
          return new AccountBindListItemBindingImpl(component, view);
        }
        // String concatenation turns the tag into text through its toString, so the message shows
        // what the view actually carried, which helps when the wrong layout was inflated for this
        // id.
        throw new IllegalArgumentException("The tag for account_bind_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACCOUNTBINDMANAGER: {
        if ("layout/activity_account_bind_manager_0".equals(tag)) {
          return new ActivityAccountBindManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_bind_manager is invalid. Received: " + tag);
      }
      // The internal-id constant and the layout name differ in spelling here, but the tag check
      // and constructor both use activity_add_landerel, matching the put for internal id 3.
      case  LAYOUT_ACTIVITYADDTVGUO: {
        if ("layout/activity_add_landerel_0".equals(tag)) {
          return new ActivityAddLanderelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_landerel is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBINDMANAGER: {
        if ("layout/activity_bind_manager_0".equals(tag)) {
          return new ActivityBindManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bind_manager is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDANCECHANNEL: {
        if ("layout/activity_dance_channel_0".equals(tag)) {
          return new ActivityDanceChannelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dance_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDIGITALAUDIO: {
        if ("layout/activity_digital_audio_0".equals(tag)) {
          return new ActivityDigitalAudioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_digital_audio is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPLAYTROUBLE: {
        if ("layout/activity_play_trouble_0".equals(tag)) {
          return new ActivityPlayTroubleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_play_trouble is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPLAYTROUBLEITEM: {
        if ("layout/activity_play_trouble_item_0".equals(tag)) {
          return new ActivityPlayTroubleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_play_trouble_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPECTOPIC: {
        if ("layout/activity_spec_topic_0".equals(tag)) {
          return new ActivitySpecTopicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_spec_topic is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDDEVICEITEM: {
        if ("layout/add_device_item_0".equals(tag)) {
          return new AddDeviceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_device_item is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTOPLAYACTIVITY: {
        if ("layout/auto_play_activity_0".equals(tag)) {
          return new AutoPlayActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for auto_play_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_BASEWITHIMGCLOSEVIEW: {
        if ("layout/base_with_img_close_view_0".equals(tag)) {
          return new BaseWithImgCloseViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_with_img_close_view is invalid. Received: " + tag);
      }
      case  LAYOUT_BASEWITHIMGDIALOGVIEW: {
        if ("layout/base_with_img_dialog_view_0".equals(tag)) {
          return new BaseWithImgDialogViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_with_img_dialog_view is invalid. Received: " + tag);
      }
      case  LAYOUT_BASEWITHIMGDIALOGVIEWONEBTN: {
        if ("layout/base_with_img_dialog_view_one_btn_0".equals(tag)) {
          return new BaseWithImgDialogViewOneBtnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_with_img_dialog_view_one_btn is invalid. Received: " + tag);
      }
      case  LAYOUT_BASEWITHINPUTDIALOGVIEW: {
        if ("layout/base_with_input_dialog_view_0".equals(tag)) {
          return new BaseWithInputDialogViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_with_input_dialog_view is invalid. Received: " + tag);
      }
      case  LAYOUT_BIGNOTICEDIALOG: {
        if ("layout/big_notice_dialog_0".equals(tag)) {
          return new BigNoticeDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for big_notice_dialog is invalid. Received: " + tag);
      }
      // Same pattern as the other cases: only the tag "layout/big_notice_open_ble_dialog_0"
      // produces BigNoticeOpenBleDialogBindingImpl for internal id 17.
      case  LAYOUT_BIGNOTICEOPENBLEDIALOG: {
        if ("layout/big_notice_open_ble_dialog_0".equals(tag)) {
          return new BigNoticeOpenBleDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for big_notice_open_ble_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_BINDPHONELISTITEM: {
        if ("layout/bind_phone_list_item_0".equals(tag)) {
          return new BindPhoneListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bind_phone_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BUBBLEDIALOG: {
        if ("layout/bubble_dialog_0".equals(tag)) {
          return new BubbleDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bubble_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_CASTFUNCITEM: {
        if ("layout/cast_func_item_0".equals(tag)) {
          return new CastFuncItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cast_func_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CASTFUNCLAYOUT: {
        if ("layout/cast_func_layout_0".equals(tag)) {
          return new CastFuncLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cast_func_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DANCERECYCLEVIEWITEM: {
        if ("layout/dance_recycle_view_item_0".equals(tag)) {
          return new DanceRecycleViewItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dance_recycle_view_item is invalid. Received: " + tag);
      }
      // Internal id 23, device_audio_effect_detail_list. This case and the
      // earphone_audio_effect_detail_list case further down accept different tag strings and build
      // different BindingImpl classes, so their tags cannot be swapped.
      case  LAYOUT_DEVICEAUDIOEFFECTDETAILLIST: {
        if ("layout/device_audio_effect_detail_list_0".equals(tag)) {
          return new DeviceAudioEffectDetailListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_audio_effect_detail_list is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICESETTINGTOPLAYOUT: {
        if ("layout/device_setting_top_layout_0".equals(tag)) {
          return new DeviceSettingTopLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_setting_top_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EARPHONEAUDIOEFFECTCASTFULLLIST: {
        if ("layout/earphone_audio_effect_cast_full_list_0".equals(tag)) {
          return new EarphoneAudioEffectCastFullListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for earphone_audio_effect_cast_full_list is invalid. Received: " + tag);
      }
      case  LAYOUT_EARPHONEAUDIOEFFECTCASTHALFLIST: {
        if ("layout/earphone_audio_effect_cast_half_list_0".equals(tag)) {
          return new EarphoneAudioEffectCastHalfListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for earphone_audio_effect_cast_half_list is invalid. Received: " + tag);
      }
      case  LAYOUT_EARPHONEAUDIOEFFECTDETAILLIST: {
        if ("layout/earphone_audio_effect_detail_list_0".equals(tag)) {
          return new EarphoneAudioEffectDetailListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for earphone_audio_effect_detail_list is invalid. Received: " + tag);
      }
      case  LAYOUT_EARPHONEAUDIOEFFECTDETAILLISTITEM: {
        if ("layout/earphone_audio_effect_detail_list_item_0".equals(tag)) {
          return new EarphoneAudioEffectDetailListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for earphone_audio_effect_detail_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EARPHONEAUDIOEFFECTFULLLISTITEM: {
        if ("layout/earphone_audio_effect_full_list_item_0".equals(tag)) {
          return new EarphoneAudioEffectFullListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for earphone_audio_effect_full_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EARPHONEAUDIOEFFECTHALFLISTITEM: {
        if ("layout/earphone_audio_effect_half_list_item_0".equals(tag)) {
          return new EarphoneAudioEffectHalfListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for earphone_audio_effect_half_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_GUIDEDANCESEARCHRESULT: {
        if ("layout/guide_dance_search_result_0".equals(tag)) {
          return new GuideDanceSearchResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for guide_dance_search_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRVBOTTOM: {
        if ("layout/item_rv_bottom_0".equals(tag)) {
          return new ItemRvBottomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_rv_bottom is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRVTOPICHOR: {
        if ("layout/item_rv_topic_hor_0".equals(tag)) {
          return new ItemRvTopicHorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_rv_topic_hor is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRVTOPICMULTIVERCENTER: {
        if ("layout/item_rv_topic_multi_ver_center_0".equals(tag)) {
          return new ItemRvTopicMultiVerCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_rv_topic_multi_ver_center is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRVTOPICMULTIVERLEFT: {
        if ("layout/item_rv_topic_multi_ver_left_0".equals(tag)) {
          return new ItemRvTopicMultiVerLeftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_rv_topic_multi_ver_left is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRVTOPICMULTIVERRIGHT: {
        if ("layout/item_rv_topic_multi_ver_right_0".equals(tag)) {
          return new ItemRvTopicMultiVerRightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_rv_topic_multi_ver_right is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRVTOPICSINGLEVER: {
        if ("layout/item_rv_topic_single_ver_0".equals(tag)) {
          return new ItemRvTopicSingleVerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_rv_topic_single_ver is invalid. Received: " + tag);
      }
      // Internal id 38. Tag "layout/mine_func_item_layout_0" builds MineFuncItemLayoutBindingImpl;
      // the other mine_ layouts each have their own id and tag.
      case  LAYOUT_MINEFUNCITEMLAYOUT: {
        if ("layout/mine_func_item_layout_0".equals(tag)) {
          return new MineFuncItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_func_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MINERVITEMLAYOUT: {
        if ("layout/mine_rv_item_layout_0".equals(tag)) {
          return new MineRvItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_rv_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MINESTATUSITEMLAYOUT: {
        if ("layout/mine_status_item_layout_0".equals(tag)) {
          return new MineStatusItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mine_status_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MULTIAUDIOITEMLAYOUT: {
        if ("layout/multi_audio_item_layout_0".equals(tag)) {
          return new MultiAudioItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for multi_audio_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MULTIAUDIOLAYOUT: {
        if ("layout/multi_audio_layout_0".equals(tag)) {
          return new MultiAudioLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for multi_audio_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NETWORKDIAGNOSISLAYOUT: {
        if ("layout/network_diagnosis_layout_0".equals(tag)) {
          return new NetworkDiagnosisLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for network_diagnosis_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWUSERFLOATLAYOUT: {
        if ("layout/new_user_float_layout_0".equals(tag)) {
          return new NewUserFloatLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_user_float_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHSTARCONTENTITEM: {
        if ("layout/search_star_content_item_0".equals(tag)) {
          return new SearchStarContentItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_star_content_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHSTARLISTLAYOUT: {
        if ("layout/search_star_list_layout_0".equals(tag)) {
          return new SearchStarListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_star_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHSTARTITLEITEM: {
        if ("layout/search_star_title_item_0".equals(tag)) {
          return new SearchStarTitleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_star_title_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SERVICEHELPHOTQUESTIONLAYOUT: {
        if ("layout/service_help_hot_question_layout_0".equals(tag)) {
          return new ServiceHelpHotQuestionLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for service_help_hot_question_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SERVICEHELPHOTQUESTIONLISTITEM: {
        if ("layout/service_help_hot_question_list_item_0".equals(tag)) {
          return new ServiceHelpHotQuestionListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for service_help_hot_question_list_item is invalid. Received: " + tag);
      }
      // Internal id 50, the last case in this method; id 51 onward lives in
      // internalGetViewDataBinding1.
      case  LAYOUT_SETDETAILMORELAYOUT: {
        if ("layout/set_detail_more_layout_0".equals(tag)) {
          return new SetDetailMoreLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for set_detail_more_layout is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches no case in this method, for example if an id from block
    // 1 were passed here. Callers receive null rather than an exception in that case.
    return null;
  }

  /**
   * Same contract as internalGetViewDataBinding0, for internal ids 51 to 64: each case checks the
   * view's tag against one string, returns the matching BindingImpl, or throws
   * IllegalArgumentException with the received tag. An id outside those cases returns null.
   */
  private final androidx.databinding.ViewDataBinding internalGetViewDataBinding1(androidx.databinding.DataBindingComponent component, android.view.View view, int internalId, Object tag) {
    switch(internalId) {
      // Internal id 51, the first id in block 1 because (51 - 1) / 50 = 1. Tag
      // "layout/setting_mode_optional_layout_0" yields SettingModeOptionalLayoutBindingImpl.
      case  LAYOUT_SETTINGMODEOPTIONALLAYOUT: {
        if ("layout/setting_mode_optional_layout_0".equals(tag)) {
          return new SettingModeOptionalLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_mode_optional_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SHAREITEMLAYOUT: {
        if ("layout/share_item_layout_0".equals(tag)) {
          return new ShareItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for share_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SHARELAYOUT: {
        if ("layout/share_layout_0".equals(tag)) {
          return new ShareLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for share_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEPISODEGRIDCARD: {
        if ("layout/view_episode_grid_card_0".equals(tag)) {
          return new ViewEpisodeGridCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_episode_grid_card is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEPISODEGRIDCARDGRIDLAYOUT: {
        if ("layout/view_episode_grid_card_grid_layout_0".equals(tag)) {
          return new ViewEpisodeGridCardGridLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_episode_grid_card_grid_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEPISODEGRIDHORITEM: {
        if ("layout/view_episode_grid_hor_item_0".equals(tag)) {
          return new ViewEpisodeGridHorItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_episode_grid_hor_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEPISODEGRIDITEM: {
        if ("layout/view_episode_grid_item_0".equals(tag)) {
          return new ViewEpisodeGridItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_episode_grid_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEPISODENEWLISTCARD: {
        if ("layout/view_episode_new_list_card_0".equals(tag)) {
          return new ViewEpisodeNewListCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_episode_new_list_card is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIDEOEPISODELISTITEM: {
        if ("layout/view_video_episode_list_item_0".equals(tag)) {
          return new ViewVideoEpisodeListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_episode_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIDEOHORLISTLAYOUT: {
        if ("layout/view_video_hor_list_layout_0".equals(tag)) {
          return new ViewVideoHorListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_hor_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIDEOHORVARIETYITEMLAYOUT: {
        if ("layout/view_video_hor_variety_item_layout_0".equals(tag)) {
          return new ViewVideoHorVarietyItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_hor_variety_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_WEBCASTLAYOUT: {
        if ("layout/web_cast_layout_0".equals(tag)) {
          return new WebCastLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for web_cast_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_WIFIDISPLAYSETACTIVITY: {
        if ("layout/wifi_display_set_activity_0".equals(tag)) {
          return new WifiDisplaySetActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wifi_display_set_activity is invalid. Received: " + tag);
      }
      // Internal id 64, the highest id. The tag "layout/wifi_display_viewpage_item_0" yields
      // WifiDisplayViewpageItemBindingImpl; any other tag throws.
      case  LAYOUT_WIFIDISPLAYVIEWPAGEITEM: {
        if ("layout/wifi_display_viewpage_item_0".equals(tag)) {
          return new WifiDisplayViewpageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wifi_display_viewpage_item is invalid. Received: " + tag);
      }
    }
    // Returned when internalId is not one of 51 to 64, such as an id from block 0.
    return null;
  }

  /**
   * Main entry point for a single root view. It resolves layoutId to an internal id, requires a
   * non-null tag on the view, picks the switch method by block, and returns that method's binding.
   * An R.layout id not in INTERNAL_LAYOUT_ID_LOOKUP returns null without looking at the view, so
   * the caller can try another mapper.
   */
  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, so unknown layout ids come back as
    // 0 here.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Internal ids start at 1, so this test separates layouts handled by this class from all
    // others. Without it, an unknown layout would go on to the tag check and could throw for a
    // view this class was never meant to bind.
    if(internalId > 0) {
      // The tag is read only after the layout is known to be one of ours, so views of other
      // layouts are never required to have a tag here.
      Object tag = view.getTag();
      // A known layout's root view must carry its tag; the switch methods compare against that
      // tag, and a missing one stops here with a RuntimeException before any binding is built.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Groups internal ids into blocks of fifty. Example: id 1 gives (1 - 1) / 50 = 0, id 50
      // gives 49 / 50 = 0, id 51 gives 50 / 50 = 1, and id 64 gives 63 / 50 = 1. Blocks 0 and 1
      // are the only cases, which covers every id up to 100.
      switch((internalId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
      }
    }
    // Returned for layout ids this class does not know, and also when an internal id falls in a
    // block with no case below; the two-block switch covers all ids 1 to 64.
    return null;
  }

  /**
   * Overload for a layout whose root yields several views. It rejects a null or empty array, and
   * for a known layout it requires the first view to carry a tag, but none of its paths constructs
   * a binding: it returns null whenever it does not throw.
   */
  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, android.view.View[] views, int layoutId) {
    // Check for a valid array of views.
    if(views == null || views.length == 0) {
      // A null array or an array of length zero gives null before any lookup, so views[0] below is
      // only read when at least one element exists.
      return null;
    }
    // There should be at most one mapping for layouts with <merge />.
    // Only bother checking the 0th index for a tag.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      // Only the first element is checked for a tag; the other views in the array are not
      // examined. A known layout with an untagged first view throws a RuntimeException here.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unknown layout ids and for known ones whose first view has a tag; in both cases
    // the result is null.
    return null;
  }

  /**
   * Resolves a tag string such as "layout/share_layout_0" to its R.layout id. The null check comes
   * first, and a tag not in the table also yields 0, so 0 means "not found" to callers.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, so without this early return a null tag would still be looked
    // up; returning 0 directly keeps the "not found" answer the same for null and for unknown
    // tags.
    if (tag == null) {
      return 0;
    }
    // Referencing InnerLayoutIdLookup here is what first initializes that nested class, so its 64
    // entries are built on the first getLayoutId call rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map holds boxed Integers; the null check is needed because unboxing a null value would
    // throw a NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name, such as 12 into "model", by reading InnerBrLookup.
   * The name is returned as stored, with no null check.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key it does not hold, so an id outside 0 to 34 yields
    // null here and the caller must handle that.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers this one depends on, here a single mapper from the androidx
   * data-binding base adapters library, so code that walks these dependencies can consult that
   * mapper too. A new list is built on each call.
   */
  @Override
  public java.util.List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below; the list still grows if more are added.
    java.util.ArrayList<androidx.databinding.DataBinderMapper> result = new java.util.ArrayList<androidx.databinding.DataBinderMapper>(1);
    // A fresh instance is created on every call, so callers do not share one dependency object
    // through this method.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the table from binding-variable ids to names used by convertBrIdToString. As a nested
   * static class, it is initialized on first use, so its table is built only when a name is first
   * requested.
   */
  private static class InnerBrLookup {
    /**
     * The 36 is only an initial capacity; the number of entries is set by the puts in the static
     * block below.
     */
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(36);

    static {
      // Id 0 is mapped to "_all", so convertBrIdToString(0) returns that string rather than null.
      sKeys.put(0, "_all");
      sKeys.put(1, "tagData");
      sKeys.put(2, "horViewModel");
      sKeys.put(3, "dotDrawableId");
      sKeys.put(4, "contentData");
      sKeys.put(5, "btnBgDrawable");
      sKeys.put(6, "listener");
      sKeys.put(7, "listGridViewModel");
      // The name strings are returned exactly as written, so callers comparing names get
      // "swtichBgDrawable" and "defalutOpenBgDrawable" with these spellings.
      sKeys.put(8, "swtichBgDrawable");
      sKeys.put(9, "funcText");
      sKeys.put(10, "showSeniorSet");
      sKeys.put(11, "imageUrl");
      sKeys.put(12, "model");
      sKeys.put(13, "clickListener");
      sKeys.put(14, "info");
      sKeys.put(15, "item");
      sKeys.put(16, "contentModel");
      sKeys.put(17, "tabModel");
      sKeys.put(18, "bubbleText");
      sKeys.put(19, "funcDrawable");
      sKeys.put(20, "castFuncModel");
      sKeys.put(21, "switchBtnText");
      sKeys.put(22, "defalutOpenBgDrawable");
      sKeys.put(23, "rvAny");
      sKeys.put(24, "itemModel");
      sKeys.put(25, "vm");
      sKeys.put(26, "itemHorString");
      sKeys.put(27, "multiAudioItem");
      sKeys.put(28, "viewModel");
      sKeys.put(29, "hotListener");
      sKeys.put(30, "landerelName");
      sKeys.put(31, "itemString");
      sKeys.put(32, "shareItem");
      sKeys.put(33, "switchModel");
      // Highest id in the table, 34. Any larger id, or a negative one, is absent and reads back as
      // null from convertBrIdToString.
      sKeys.put(34, "marginTop");
    }
  }

  /**
   * Holds the table from tag strings to R.layout ids used by getLayoutId, the reverse of what the
   * switch methods check. It has one entry per layout in INTERNAL_LAYOUT_ID_LOOKUP, and each key
   * is the same string the matching switch case accepts.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 64 is the initial capacity given to the HashMap; the map resizes on its own once enough
     * entries are added.
     */
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(64);

    static {
      // Keys follow the form "layout/" + layout name + "_0", the same text the switch case for
      // this layout compares against. Example: "layout/account_bind_list_item_0" maps to
      // R.layout.account_bind_list_item, which INTERNAL_LAYOUT_ID_LOOKUP maps to internal id 1.
      sKeys.put("layout/account_bind_list_item_0", tv.landerel.androidphone.R.layout.account_bind_list_item);
      sKeys.put("layout/activity_account_bind_manager_0", tv.landerel.androidphone.R.layout.activity_account_bind_manager);
      // Keyed by the activity_add_landerel layout name, matching the tag checked in the case for
      // LAYOUT_ACTIVITYADDTVGUO.
      sKeys.put("layout/activity_add_landerel_0", tv.landerel.androidphone.R.layout.activity_add_landerel);
      sKeys.put("layout/activity_bind_manager_0", tv.landerel.androidphone.R.layout.activity_bind_manager);
      sKeys.put("layout/activity_dance_channel_0", tv.landerel.androidphone.R.layout.activity_dance_channel);
      sKeys.put("layout/activity_digital_audio_0", tv.landerel.androidphone.R.layout.activity_digital_audio);
      sKeys.put("layout/activity_play_trouble_0", tv.landerel.androidphone.R.layout.activity_play_trouble);
      sKeys.put("layout/activity_play_trouble_item_0", tv.landerel.androidphone.R.layout.activity_play_trouble_item);
      sKeys.put("layout/activity_spec_topic_0", tv.landerel.androidphone.R.layout.activity_spec_topic);
      sKeys.put("layout/add_device_item_0", tv.landerel.androidphone.R.layout.add_device_item);
      sKeys.put("layout/auto_play_activity_0", tv.landerel.androidphone.R.layout.auto_play_activity);
      sKeys.put("layout/base_with_img_close_view_0", tv.landerel.androidphone.R.layout.base_with_img_close_view);
      sKeys.put("layout/base_with_img_dialog_view_0", tv.landerel.androidphone.R.layout.base_with_img_dialog_view);
      sKeys.put("layout/base_with_img_dialog_view_one_btn_0", tv.landerel.androidphone.R.layout.base_with_img_dialog_view_one_btn);
      sKeys.put("layout/base_with_input_dialog_view_0", tv.landerel.androidphone.R.layout.base_with_input_dialog_view);
      sKeys.put("layout/big_notice_dialog_0", tv.landerel.androidphone.R.layout.big_notice_dialog);
      sKeys.put("layout/big_notice_open_ble_dialog_0", tv.landerel.androidphone.R.layout.big_notice_open_ble_dialog);
      sKeys.put("layout/bind_phone_list_item_0", tv.landerel.androidphone.R.layout.bind_phone_list_item);
      sKeys.put("layout/bubble_dialog_0", tv.landerel.androidphone.R.layout.bubble_dialog);
      sKeys.put("layout/cast_func_item_0", tv.landerel.androidphone.R.layout.cast_func_item);
      sKeys.put("layout/cast_func_layout_0", tv.landerel.androidphone.R.layout.cast_func_layout);
      sKeys.put("layout/dance_recycle_view_item_0", tv.landerel.androidphone.R.layout.dance_recycle_view_item);
      sKeys.put("layout/device_audio_effect_detail_list_0", tv.landerel.androidphone.R.layout.device_audio_effect_detail_list);
      sKeys.put("layout/device_setting_top_layout_0", tv.landerel.androidphone.R.layout.device_setting_top_layout);
      sKeys.put("layout/earphone_audio_effect_cast_full_list_0", tv.landerel.androidphone.R.layout.earphone_audio_effect_cast_full_list);
      sKeys.put("layout/earphone_audio_effect_cast_half_list_0", tv.landerel.androidphone.R.layout.earphone_audio_effect_cast_half_list);
      sKeys.put("layout/earphone_audio_effect_detail_list_0", tv.landerel.androidphone.R.layout.earphone_audio_effect_detail_list);
      sKeys.put("layout/earphone_audio_effect_detail_list_item_0", tv.landerel.androidphone.R.layout.earphone_audio_effect_detail_list_item);
      sKeys.put("layout/earphone_audio_effect_full_list_item_0", tv.landerel.androidphone.R.layout.earphone_audio_effect_full_list_item);
      sKeys.put("layout/earphone_audio_effect_half_list_item_0", tv.landerel.androidphone.R.layout.earphone_audio_effect_half_list_item);
      sKeys.put("layout/guide_dance_search_result_0", tv.landerel.androidphone.R.layout.guide_dance_search_result);
      sKeys.put("layout/item_rv_bottom_0", tv.landerel.androidphone.R.layout.item_rv_bottom);
      sKeys.put("layout/item_rv_topic_hor_0", tv.landerel.androidphone.R.layout.item_rv_topic_hor);
      sKeys.put("layout/item_rv_topic_multi_ver_center_0", tv.landerel.androidphone.R.layout.item_rv_topic_multi_ver_center);
      sKeys.put("layout/item_rv_topic_multi_ver_left_0", tv.landerel.androidphone.R.layout.item_rv_topic_multi_ver_left);
      sKeys.put("layout/item_rv_topic_multi_ver_right_0", tv.landerel.androidphone.R.layout.item_rv_topic_multi_ver_right);
      sKeys.put("layout/item_rv_topic_single_ver_0", tv.landerel.androidphone.R.layout.item_rv_topic_single_ver);
      sKeys.put("layout/mine_func_item_layout_0", tv.landerel.androidphone.R.layout.mine_func_item_layout);
      sKeys.put("layout/mine_rv_item_layout_0", tv.landerel.androidphone.R.layout.mine_rv_item_layout);
      sKeys.put("layout/mine_status_item_layout_0", tv.landerel.androidphone.R.layout.mine_status_item_layout);
      sKeys.put("layout/multi_audio_item_layout_0", tv.landerel.androidphone.R.layout.multi_audio_item_layout);
      sKeys.put("layout/multi_audio_layout_0", tv.landerel.androidphone.R.layout.multi_audio_layout);
      sKeys.put("layout/network_diagnosis_layout_0", tv.landerel.androidphone.R.layout.network_diagnosis_layout);
      sKeys.put("layout/new_user_float_layout_0", tv.landerel.androidphone.R.layout.new_user_float_layout);
      sKeys.put("layout/search_star_content_item_0", tv.landerel.androidphone.R.layout.search_star_content_item);
      sKeys.put("layout/search_star_list_layout_0", tv.landerel.androidphone.R.layout.search_star_list_layout);
      sKeys.put("layout/search_star_title_item_0", tv.landerel.androidphone.R.layout.search_star_title_item);
      sKeys.put("layout/service_help_hot_question_layout_0", tv.landerel.androidphone.R.layout.service_help_hot_question_layout);
      sKeys.put("layout/service_help_hot_question_list_item_0", tv.landerel.androidphone.R.layout.service_help_hot_question_list_item);
      // set_detail_more_layout is internal id 50 in the other table; this map has no blocks, so
      // its entries can be in any order.
      sKeys.put("layout/set_detail_more_layout_0", tv.landerel.androidphone.R.layout.set_detail_more_layout);
      sKeys.put("layout/setting_mode_optional_layout_0", tv.landerel.androidphone.R.layout.setting_mode_optional_layout);
      sKeys.put("layout/share_item_layout_0", tv.landerel.androidphone.R.layout.share_item_layout);
      sKeys.put("layout/share_layout_0", tv.landerel.androidphone.R.layout.share_layout);
      sKeys.put("layout/view_episode_grid_card_0", tv.landerel.androidphone.R.layout.view_episode_grid_card);
      sKeys.put("layout/view_episode_grid_card_grid_layout_0", tv.landerel.androidphone.R.layout.view_episode_grid_card_grid_layout);
      sKeys.put("layout/view_episode_grid_hor_item_0", tv.landerel.androidphone.R.layout.view_episode_grid_hor_item);
      sKeys.put("layout/view_episode_grid_item_0", tv.landerel.androidphone.R.layout.view_episode_grid_item);
      sKeys.put("layout/view_episode_new_list_card_0", tv.landerel.androidphone.R.layout.view_episode_new_list_card);
      sKeys.put("layout/view_video_episode_list_item_0", tv.landerel.androidphone.R.layout.view_video_episode_list_item);
      sKeys.put("layout/view_video_hor_list_layout_0", tv.landerel.androidphone.R.layout.view_video_hor_list_layout);
      sKeys.put("layout/view_video_hor_variety_item_layout_0", tv.landerel.androidphone.R.layout.view_video_hor_variety_item_layout);
      sKeys.put("layout/web_cast_layout_0", tv.landerel.androidphone.R.layout.web_cast_layout);
      sKeys.put("layout/wifi_display_set_activity_0", tv.landerel.androidphone.R.layout.wifi_display_set_activity);
      // Last entry. A tag string that differs from these in any character, including the trailing
      // "_0", is absent from the map and makes getLayoutId return 0.
      sKeys.put("layout/wifi_display_viewpage_item_0", tv.landerel.androidphone.R.layout.wifi_display_viewpage_item);
    }
  }
}
