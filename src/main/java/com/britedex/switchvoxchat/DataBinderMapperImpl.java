/*
 * Turns Android layout resource ids and root views into the matching binding objects for this
 * app's 31 data-bound layouts, and answers the reverse lookups from tag strings and variable ids.
 * getDataBinder maps an R.layout id through INTERNAL_LAYOUT_ID_LOOKUP to a small local constant.
 * It then checks the root view's tag against the expected "layout/<name>_0" string and constructs
 * that layout's BindingImpl. getLayoutId goes the other way, from a tag string to an R.layout id,
 * through InnerLayoutIdLookup. convertBrIdToString turns a numeric binding-variable id into its
 * name through InnerBrLookup. All three tables are static: each is filled once when its class is
 * initialized and only read afterwards.
 */
package com.britedex.switchvoxchat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.britedex.switchvoxchat.databinding.AddExternalNumberItemBindingImpl;
import com.britedex.switchvoxchat.databinding.AdditionalNumberItemBindingImpl;
import com.britedex.switchvoxchat.databinding.BottomSheetDialogBindingImpl;
import com.britedex.switchvoxchat.databinding.CallLogListItemBindingImpl;
import com.britedex.switchvoxchat.databinding.ChatListAvatarBindingImpl;
import com.britedex.switchvoxchat.databinding.ChatListItemBindingImpl;
import com.britedex.switchvoxchat.databinding.ChatParticipantsListItemBindingImpl;
import com.britedex.switchvoxchat.databinding.ContactDetailsEmailItemBindingImpl;
import com.britedex.switchvoxchat.databinding.ContactDetailsPhoneItemBindingImpl;
import com.britedex.switchvoxchat.databinding.ContactListHeaderBindingImpl;
import com.britedex.switchvoxchat.databinding.ContactListItemBindingImpl;
import com.britedex.switchvoxchat.databinding.FavoriteContactListItemBindingImpl;
import com.britedex.switchvoxchat.databinding.FragmentCallLogListBindingImpl;
import com.britedex.switchvoxchat.databinding.FragmentChatDetailsBindingImpl;
import com.britedex.switchvoxchat.databinding.FragmentChatListBindingImpl;
import com.britedex.switchvoxchat.databinding.FragmentChatParticipantsListBindingImpl;
import com.britedex.switchvoxchat.databinding.FragmentContactDetailsBindingImpl;
import com.britedex.switchvoxchat.databinding.FragmentExternalBottomSheetBindingImpl;
import com.britedex.switchvoxchat.databinding.FragmentExternalContactBindingImpl;
import com.britedex.switchvoxchat.databinding.FragmentExternalExistingContactSelectorBindingImpl;
import com.britedex.switchvoxchat.databinding.FragmentFavoriteContactListBindingImpl;
import com.britedex.switchvoxchat.databinding.FragmentLoginBindingImpl;
import com.britedex.switchvoxchat.databinding.FragmentSettingsBindingImpl;
import com.britedex.switchvoxchat.databinding.FragmentStartChatBindingImpl;
import com.britedex.switchvoxchat.databinding.FragmentStatusOptionsListBindingImpl;
import com.britedex.switchvoxchat.databinding.FragmentVoicemailListBindingImpl;
import com.britedex.switchvoxchat.databinding.FragmentVoicemailPlayerBindingImpl;
import com.britedex.switchvoxchat.databinding.ModalCallOrChatContactBindingImpl;
import com.britedex.switchvoxchat.databinding.StatusOptionListItemBindingImpl;
import com.britedex.switchvoxchat.databinding.UnreadFlagBindingImpl;
import com.britedex.switchvoxchat.databinding.VoicemailListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each supported layout appears in four places that must agree: a LAYOUT_ constant, a put in
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder with a matching tag literal,
 * and a key in InnerLayoutIdLookup. A layout added to only some of them is ignored: getDataBinder
 * returns null and getLayoutId returns 0. If its tag literal differs from the real tag,
 * getDataBinder throws IllegalArgumentException.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1, not 0, because SparseIntArray.get returns 0 for a key it does
   * not hold. getDataBinder relies on localizedLayoutId > 0 to tell a registered layout from an
   * unknown one, so a constant of 0 would make its layout unreachable. Values only need to be
   * distinct and positive, since they are also the case labels of the switch and no two may
   * repeat.
   */
  private static final int LAYOUT_ADDEXTERNALNUMBERITEM = 1;

  private static final int LAYOUT_ADDITIONALNUMBERITEM = 2;

  private static final int LAYOUT_BOTTOMSHEETDIALOG = 3;

  private static final int LAYOUT_CALLLOGLISTITEM = 4;

  private static final int LAYOUT_CHATLISTAVATAR = 5;

  private static final int LAYOUT_CHATLISTITEM = 6;

  private static final int LAYOUT_CHATPARTICIPANTSLISTITEM = 7;

  private static final int LAYOUT_CONTACTDETAILSEMAILITEM = 8;

  private static final int LAYOUT_CONTACTDETAILSPHONEITEM = 9;

  private static final int LAYOUT_CONTACTLISTHEADER = 10;

  private static final int LAYOUT_CONTACTLISTITEM = 11;

  private static final int LAYOUT_FAVORITECONTACTLISTITEM = 12;

  private static final int LAYOUT_FRAGMENTCALLLOGLIST = 13;

  private static final int LAYOUT_FRAGMENTCHATDETAILS = 14;

  private static final int LAYOUT_FRAGMENTCHATLIST = 15;

  private static final int LAYOUT_FRAGMENTCHATPARTICIPANTSLIST = 16;

  private static final int LAYOUT_FRAGMENTCONTACTDETAILS = 17;

  private static final int LAYOUT_FRAGMENTEXTERNALBOTTOMSHEET = 18;

  private static final int LAYOUT_FRAGMENTEXTERNALCONTACT = 19;

  private static final int LAYOUT_FRAGMENTEXTERNALEXISTINGCONTACTSELECTOR = 20;

  private static final int LAYOUT_FRAGMENTFAVORITECONTACTLIST = 21;

  private static final int LAYOUT_FRAGMENTLOGIN = 22;

  private static final int LAYOUT_FRAGMENTSETTINGS = 23;

  private static final int LAYOUT_FRAGMENTSTARTCHAT = 24;

  private static final int LAYOUT_FRAGMENTSTATUSOPTIONSLIST = 25;

  private static final int LAYOUT_FRAGMENTVOICEMAILLIST = 26;

  private static final int LAYOUT_FRAGMENTVOICEMAILPLAYER = 27;

  private static final int LAYOUT_MODALCALLORCHATCONTACT = 28;

  private static final int LAYOUT_STATUSOPTIONLISTITEM = 29;

  private static final int LAYOUT_UNREADFLAG = 30;

  /**
   * The highest constant, 31, equals the number of registered layouts; a new layout takes the next
   * free value and needs its own case label in getDataBinder.
   */
  private static final int LAYOUT_VOICEMAILLISTITEM = 31;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ constants above. The constructor
   * argument 31 is only the initial capacity, sized to the number of puts, so more entries would
   * still fit. For example, get(R.layout.fragment_login) yields 22, while an id that was never put
   * yields 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(31);

  static {
    // This static block runs once when the class is initialized, before any instance can exist to
    // call getDataBinder, so the table is never read partly filled. Putting the same resource id
    // twice would overwrite the earlier value and leave that layout mapped to the later constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.add_external_number_item, LAYOUT_ADDEXTERNALNUMBERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.additional_number_item, LAYOUT_ADDITIONALNUMBERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.bottom_sheet_dialog, LAYOUT_BOTTOMSHEETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.call_log_list_item, LAYOUT_CALLLOGLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.chat_list_avatar, LAYOUT_CHATLISTAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.chat_list_item, LAYOUT_CHATLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.chat_participants_list_item, LAYOUT_CHATPARTICIPANTSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.contact_details_email_item, LAYOUT_CONTACTDETAILSEMAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.contact_details_phone_item, LAYOUT_CONTACTDETAILSPHONEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.contact_list_header, LAYOUT_CONTACTLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.contact_list_item, LAYOUT_CONTACTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.favorite_contact_list_item, LAYOUT_FAVORITECONTACTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.fragment_call_log_list, LAYOUT_FRAGMENTCALLLOGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.fragment_chat_details, LAYOUT_FRAGMENTCHATDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.fragment_chat_list, LAYOUT_FRAGMENTCHATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.fragment_chat_participants_list, LAYOUT_FRAGMENTCHATPARTICIPANTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.fragment_contact_details, LAYOUT_FRAGMENTCONTACTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.fragment_external_bottom_sheet, LAYOUT_FRAGMENTEXTERNALBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.fragment_external_contact, LAYOUT_FRAGMENTEXTERNALCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.fragment_external_existing_contact_selector, LAYOUT_FRAGMENTEXTERNALEXISTINGCONTACTSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.fragment_favorite_contact_list, LAYOUT_FRAGMENTFAVORITECONTACTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.fragment_start_chat, LAYOUT_FRAGMENTSTARTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.fragment_status_options_list, LAYOUT_FRAGMENTSTATUSOPTIONSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.fragment_voicemail_list, LAYOUT_FRAGMENTVOICEMAILLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.fragment_voicemail_player, LAYOUT_FRAGMENTVOICEMAILPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.modal_call_or_chat_contact, LAYOUT_MODALCALLORCHATCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.status_option_list_item, LAYOUT_STATUSOPTIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.unread_flag, LAYOUT_UNREADFLAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.britedex.switchvoxchat.R.layout.voicemail_list_item, LAYOUT_VOICEMAILLISTITEM);
  }

  /**
   * Builds the binding for a layout inflated as a single root view. It returns a new BindingImpl
   * on each call, or null when layoutId is not registered here. It throws when the view's tag is
   * missing or does not match the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layoutId comes back as 0 and skips the whole block, reaching the null return
    // at the end without touching view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for registered layouts, and a null view reference would throw
      // NullPointerException here. The tag is an Object compared below with String.equals, so a
      // non-String tag never matches.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag fails with RuntimeException instead of returning null, so a registered
        // layout whose root view lacks the tag cannot quietly yield no binding.
        throw new RuntimeException("view must have a tag");
      }
      // INTERNAL_LAYOUT_ID_LOOKUP holds exactly the values 1 through 31, and each has a case here.
      // For any id that passed the check above, the switch either returns a binding or throws, so
      // the missing default branch is never reached for a registered id.
      switch(localizedLayoutId) {
        case  LAYOUT_ADDEXTERNALNUMBERITEM: {
          // Calling equals on the literal keeps a non-String tag from throwing; it just fails the
          // comparison. The expected string is the layout's file name written as
          // "layout/<name>_0", the same key InnerLayoutIdLookup uses, so the two must be edited
          // together. For example, a view from fragment_login must carry exactly
          // "layout/fragment_login_0".
          if ("layout/add_external_number_item_0".equals(tag)) {
            return new AddExternalNumberItemBindingImpl(component, view);
          }
          // A registered layout whose tag differs throws IllegalArgumentException naming the
          // expected layout and echoing the received tag, rather than trying any other case.
          throw new IllegalArgumentException("The tag for add_external_number_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDITIONALNUMBERITEM: {
          if ("layout/additional_number_item_0".equals(tag)) {
            return new AdditionalNumberItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for additional_number_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETDIALOG: {
          if ("layout/bottom_sheet_dialog_0".equals(tag)) {
            return new BottomSheetDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CALLLOGLISTITEM: {
          if ("layout/call_log_list_item_0".equals(tag)) {
            return new CallLogListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for call_log_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATLISTAVATAR: {
          if ("layout/chat_list_avatar_0".equals(tag)) {
            return new ChatListAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_list_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATLISTITEM: {
          if ("layout/chat_list_item_0".equals(tag)) {
            return new ChatListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATPARTICIPANTSLISTITEM: {
          if ("layout/chat_participants_list_item_0".equals(tag)) {
            return new ChatParticipantsListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_participants_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTDETAILSEMAILITEM: {
          if ("layout/contact_details_email_item_0".equals(tag)) {
            return new ContactDetailsEmailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_details_email_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTDETAILSPHONEITEM: {
          if ("layout/contact_details_phone_item_0".equals(tag)) {
            return new ContactDetailsPhoneItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_details_phone_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTLISTHEADER: {
          if ("layout/contact_list_header_0".equals(tag)) {
            return new ContactListHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_list_header is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTLISTITEM: {
          if ("layout/contact_list_item_0".equals(tag)) {
            return new ContactListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FAVORITECONTACTLISTITEM: {
          if ("layout/favorite_contact_list_item_0".equals(tag)) {
            return new FavoriteContactListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for favorite_contact_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALLLOGLIST: {
          if ("layout/fragment_call_log_list_0".equals(tag)) {
            return new FragmentCallLogListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_call_log_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATDETAILS: {
          if ("layout/fragment_chat_details_0".equals(tag)) {
            return new FragmentChatDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATLIST: {
          if ("layout/fragment_chat_list_0".equals(tag)) {
            return new FragmentChatListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATPARTICIPANTSLIST: {
          if ("layout/fragment_chat_participants_list_0".equals(tag)) {
            return new FragmentChatParticipantsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_participants_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTDETAILS: {
          if ("layout/fragment_contact_details_0".equals(tag)) {
            return new FragmentContactDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXTERNALBOTTOMSHEET: {
          if ("layout/fragment_external_bottom_sheet_0".equals(tag)) {
            return new FragmentExternalBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_external_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXTERNALCONTACT: {
          if ("layout/fragment_external_contact_0".equals(tag)) {
            return new FragmentExternalContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_external_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXTERNALEXISTINGCONTACTSELECTOR: {
          if ("layout/fragment_external_existing_contact_selector_0".equals(tag)) {
            return new FragmentExternalExistingContactSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_external_existing_contact_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAVORITECONTACTLIST: {
          if ("layout/fragment_favorite_contact_list_0".equals(tag)) {
            return new FragmentFavoriteContactListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorite_contact_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTARTCHAT: {
          if ("layout/fragment_start_chat_0".equals(tag)) {
            return new FragmentStartChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_start_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTATUSOPTIONSLIST: {
          if ("layout/fragment_status_options_list_0".equals(tag)) {
            return new FragmentStatusOptionsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_status_options_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOICEMAILLIST: {
          if ("layout/fragment_voicemail_list_0".equals(tag)) {
            return new FragmentVoicemailListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voicemail_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOICEMAILPLAYER: {
          if ("layout/fragment_voicemail_player_0".equals(tag)) {
            return new FragmentVoicemailPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voicemail_player is invalid. Received: " + tag);
        }
        case  LAYOUT_MODALCALLORCHATCONTACT: {
          if ("layout/modal_call_or_chat_contact_0".equals(tag)) {
            return new ModalCallOrChatContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for modal_call_or_chat_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_STATUSOPTIONLISTITEM: {
          if ("layout/status_option_list_item_0".equals(tag)) {
            return new StatusOptionListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for status_option_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_UNREADFLAG: {
          if ("layout/unread_flag_0".equals(tag)) {
            return new UnreadFlagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unread_flag is invalid. Received: " + tag);
        }
        case  LAYOUT_VOICEMAILLISTITEM: {
          if ("layout/voicemail_list_item_0".equals(tag)) {
            return new VoicemailListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for voicemail_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP; null tells the caller
    // this mapper has no binding for that layout.
    return null;
  }

  /**
   * Variant for layouts inflated as several root views. No binding is ever built here: the result
   * is null for every input, unless one of the checks below throws first.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a registered layoutId, only the first view's tag is examined, and a missing tag throws
    // RuntimeException as in the single-view method. A present tag is not compared with anything,
    // and control falls through to the null return. For example, R.layout.fragment_login with a
    // tagged views[0] yields null, while a null views[0] throws NullPointerException.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root tag string back to its R.layout id and returns 0 for a null or unknown tag. 0
   * serves as the not-found value, matching what the SparseIntArray above returns for a missing
   * key.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes first, so a null tag returns without initializing InnerLayoutIdLookup
    // or touching the map.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/chat_list_item_0" yields R.layout.chat_list_item, while
    // "layout/chat_list_item_1" is not a key and yields 0. Matching is exact and case-sensitive,
    // since HashMap compares keys with String.equals.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The ternary guards the unboxing; returning tmpVal directly when it is null would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the binding-variable name for a numeric id, or null for any id outside 0 through 27,
   * since SparseArray.get returns null for a missing key. For example, 9 gives "clickListener", 25
   * gives "viewmodel" and 28 gives null. Unlike getLayoutId there is no not-found substitute, so
   * callers receive null directly.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a fresh single-element list on each call, holding a new androidx base-adapters mapper
   * as the one mapper this one depends on. The initial capacity of 1 matches the single element
   * added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested static class so its table is built only when convertBrIdToString first reads
   * sKeys, because Java initializes a class on first use of its static field. Ids run 0 through 27
   * with no gaps, and after id 0 the names are in ASCII order, which places "smsselectListener"
   * right after "selectListener".
   */
  private static class InnerBrLookup {
    /**
     * Capacity 28 matches the 28 puts below, ids 0 to 27. A SparseArray keeps its keys sorted, so
     * each get is a binary search.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(28);

    static {
      // Id 0 is "_all", the name the data binding library reserves for a change that covers every
      // bindable property; no other name in this table shares it.
      sKeys.put(0, "_all");
      sKeys.put(1, "additionalNumber");
      sKeys.put(2, "avatarUrl");
      sKeys.put(3, "callLogItem");
      sKeys.put(4, "callLogsModel");
      sKeys.put(5, "chatDetailItem");
      sKeys.put(6, "chatItem");
      sKeys.put(7, "chatParticipantItem");
      sKeys.put(8, "chatType");
      sKeys.put(9, "clickListener");
      sKeys.put(10, "contact");
      sKeys.put(11, "contactDetailsSelectListener");
      sKeys.put(12, "contactItem");
      sKeys.put(13, "displayName");
      sKeys.put(14, "externalNumberItem");
      sKeys.put(15, "fragment");
      sKeys.put(16, "header");
      sKeys.put(17, "id");
      sKeys.put(18, "initials");
      sKeys.put(19, "isExternalOrAdditional");
      sKeys.put(20, "model");
      sKeys.put(21, "selectListener");
      sKeys.put(22, "smsselectListener");
      sKeys.put(23, "statusOption");
      sKeys.put(24, "unreadCount");
      sKeys.put(25, "viewmodel");
      sKeys.put(26, "voicemailItem");
      sKeys.put(27, "voicemailModel");
    }
  }

  /**
   * Inverse of the tag check in getDataBinder: each key is the exact tag literal from one switch
   * case, and each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps for the same
   * layout. Like InnerBrLookup it is a holder class, built on the first getLayoutId call with a
   * non-null tag. It holds 31 entries, one per registered layout, and 31 is only the HashMap's
   * initial capacity, not a limit.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(31);

    static {
      // As a round-trip example, getLayoutId("layout/add_external_number_item_0") returns
      // R.layout.add_external_number_item. INTERNAL_LAYOUT_ID_LOOKUP turns that id into 1, and
      // case 1 in getDataBinder expects that same tag string.
      sKeys.put("layout/add_external_number_item_0", com.britedex.switchvoxchat.R.layout.add_external_number_item);
      sKeys.put("layout/additional_number_item_0", com.britedex.switchvoxchat.R.layout.additional_number_item);
      sKeys.put("layout/bottom_sheet_dialog_0", com.britedex.switchvoxchat.R.layout.bottom_sheet_dialog);
      sKeys.put("layout/call_log_list_item_0", com.britedex.switchvoxchat.R.layout.call_log_list_item);
      sKeys.put("layout/chat_list_avatar_0", com.britedex.switchvoxchat.R.layout.chat_list_avatar);
      sKeys.put("layout/chat_list_item_0", com.britedex.switchvoxchat.R.layout.chat_list_item);
      sKeys.put("layout/chat_participants_list_item_0", com.britedex.switchvoxchat.R.layout.chat_participants_list_item);
      sKeys.put("layout/contact_details_email_item_0", com.britedex.switchvoxchat.R.layout.contact_details_email_item);
      sKeys.put("layout/contact_details_phone_item_0", com.britedex.switchvoxchat.R.layout.contact_details_phone_item);
      sKeys.put("layout/contact_list_header_0", com.britedex.switchvoxchat.R.layout.contact_list_header);
      sKeys.put("layout/contact_list_item_0", com.britedex.switchvoxchat.R.layout.contact_list_item);
      sKeys.put("layout/favorite_contact_list_item_0", com.britedex.switchvoxchat.R.layout.favorite_contact_list_item);
      sKeys.put("layout/fragment_call_log_list_0", com.britedex.switchvoxchat.R.layout.fragment_call_log_list);
      sKeys.put("layout/fragment_chat_details_0", com.britedex.switchvoxchat.R.layout.fragment_chat_details);
      sKeys.put("layout/fragment_chat_list_0", com.britedex.switchvoxchat.R.layout.fragment_chat_list);
      sKeys.put("layout/fragment_chat_participants_list_0", com.britedex.switchvoxchat.R.layout.fragment_chat_participants_list);
      sKeys.put("layout/fragment_contact_details_0", com.britedex.switchvoxchat.R.layout.fragment_contact_details);
      sKeys.put("layout/fragment_external_bottom_sheet_0", com.britedex.switchvoxchat.R.layout.fragment_external_bottom_sheet);
      sKeys.put("layout/fragment_external_contact_0", com.britedex.switchvoxchat.R.layout.fragment_external_contact);
      sKeys.put("layout/fragment_external_existing_contact_selector_0", com.britedex.switchvoxchat.R.layout.fragment_external_existing_contact_selector);
      sKeys.put("layout/fragment_favorite_contact_list_0", com.britedex.switchvoxchat.R.layout.fragment_favorite_contact_list);
      sKeys.put("layout/fragment_login_0", com.britedex.switchvoxchat.R.layout.fragment_login);
      sKeys.put("layout/fragment_settings_0", com.britedex.switchvoxchat.R.layout.fragment_settings);
      sKeys.put("layout/fragment_start_chat_0", com.britedex.switchvoxchat.R.layout.fragment_start_chat);
      sKeys.put("layout/fragment_status_options_list_0", com.britedex.switchvoxchat.R.layout.fragment_status_options_list);
      sKeys.put("layout/fragment_voicemail_list_0", com.britedex.switchvoxchat.R.layout.fragment_voicemail_list);
      sKeys.put("layout/fragment_voicemail_player_0", com.britedex.switchvoxchat.R.layout.fragment_voicemail_player);
      sKeys.put("layout/modal_call_or_chat_contact_0", com.britedex.switchvoxchat.R.layout.modal_call_or_chat_contact);
      sKeys.put("layout/status_option_list_item_0", com.britedex.switchvoxchat.R.layout.status_option_list_item);
      sKeys.put("layout/unread_flag_0", com.britedex.switchvoxchat.R.layout.unread_flag);
      // This last entry completes the set of 31 tags. A duplicate key would silently replace the
      // earlier mapping rather than fail.
      sKeys.put("layout/voicemail_list_item_0", com.britedex.switchvoxchat.R.layout.voicemail_list_item);
    }
  }
}
