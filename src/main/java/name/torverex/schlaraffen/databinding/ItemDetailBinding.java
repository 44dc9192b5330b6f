package name.torverex.schlaraffen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import name.torverex.schlaraffen.ItemDetailView;
import name.torverex.schlaraffen.R;
import name.torverex.schlaraffen.SippungsfolgeZeile;

/**
 * A view binding class used to hold references to resources in the res/layout/item_detail.xml
 * layout.
 */
public final class ItemDetailBinding implements ViewBinding {
  /**
   * The root view of the associated layout.
   */
  private final ItemDetailView rootView;

  /**
   * A reference to the R.id.allgemeine_info resource.
   */
  public final SippungsfolgeZeile allgemeineInfo;

  /**
   * A reference to the R.id.item_detail resource.
   */
  public final TextView itemDetail;

  /**
   * A reference to the R.id.item_homepage resource.
   */
  public final TextView itemHomepage;

  /**
   * A reference to the R.id.item_image resource.
   */
  public final ImageView itemImage;

  /**
   * A reference to the R.id.item_layout resource.
   */
  public final LinearLayout itemLayout;

  /**
   * The root view again, bound under its own id.
   */
  public final ItemDetailView itemdetailview;

  /**
   * Binding for the included R.id.open_distance_search layout.
   */
  public final FilterUmkreissucheBinding openDistanceSearch;

  /**
   * A reference to the R.id.scrollview_layout resource.
   */
  public final View scrollviewLayout;

  /**
   * A reference to the R.id.sendEmailButton resource.
   */
  public final ImageButton sendEmailButton;

  /**
   * A reference to the R.id.sippungEntfaellt resource.
   */
  public final SwitchCompat sippungEntfaellt;

  /**
   * A reference to the R.id.sippungs_info resource.
   */
  public final SippungsfolgeZeile sippungsInfo;

  /**
   * A reference to the R.id.sippungs_nummer resource.
   */
  public final SippungsfolgeZeile sippungsNummer;

  /**
   * A reference to the R.id.sippungs_titel resource.
   */
  public final SippungsfolgeZeile sippungsTitel;

  /**
   * A reference to the R.id.sippungs_zeitraum resource; may be null.
   */
  public final TextView sippungsZeitraum;

  private ItemDetailBinding(ItemDetailView rootView, SippungsfolgeZeile allgemeineInfo,
      TextView itemDetail, TextView itemHomepage, ImageView itemImage, LinearLayout itemLayout,
      ItemDetailView itemdetailview, FilterUmkreissucheBinding openDistanceSearch,
      View scrollviewLayout, ImageButton sendEmailButton, SwitchCompat sippungEntfaellt,
      SippungsfolgeZeile sippungsInfo, SippungsfolgeZeile sippungsNummer,
      SippungsfolgeZeile sippungsTitel, TextView sippungsZeitraum) {
    this.rootView = rootView;
    this.allgemeineInfo = allgemeineInfo;
    this.itemDetail = itemDetail;
    this.itemHomepage = itemHomepage;
    this.itemImage = itemImage;
    this.itemLayout = itemLayout;
    this.itemdetailview = itemdetailview;
    this.openDistanceSearch = openDistanceSearch;
    this.scrollviewLayout = scrollviewLayout;
    this.sendEmailButton = sendEmailButton;
    this.sippungEntfaellt = sippungEntfaellt;
    this.sippungsInfo = sippungsInfo;
    this.sippungsNummer = sippungsNummer;
    this.sippungsTitel = sippungsTitel;
    this.sippungsZeitraum = sippungsZeitraum;
  }

  @Override
  public ItemDetailView getRoot() {
    return rootView;
  }

  public static ItemDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent only for layout params; attaching is done separately so it never
    // happens twice.
    View root = inflater.inflate(R.layout.item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds all required children, nests the binding of the included filter layout, and allows
   * sippungs_zeitraum to be absent.
   */
  public static ItemDetailBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any required view that is missing exits here with id naming it; the optional view never sets
    // id, so it can never be reported.
    missingId: {
      id = R.id.allgemeine_info;
      SippungsfolgeZeile allgemeineInfo = ViewBindings.findChildViewById(rootView, id);
      if (allgemeineInfo == null) {
        break missingId;
      }

      id = R.id.item_detail;
      TextView itemDetail = ViewBindings.findChildViewById(rootView, id);
      if (itemDetail == null) {
        break missingId;
      }

      id = R.id.item_homepage;
      TextView itemHomepage = ViewBindings.findChildViewById(rootView, id);
      if (itemHomepage == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_layout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      // The root doubles as the itemdetailview field, so the root must be an ItemDetailView.
      ItemDetailView itemdetailview = (ItemDetailView) rootView;

      id = R.id.open_distance_search;
      // The include is first found as a plain View, then bound as its own layout.
      View openDistanceSearch = ViewBindings.findChildViewById(rootView, id);
      if (openDistanceSearch == null) {
        break missingId;
      }
      // A missing child inside the include throws from the nested bind with that layout's id, not
      // from this method's block.
      FilterUmkreissucheBinding binding_openDistanceSearch = FilterUmkreissucheBinding.bind(openDistanceSearch);

      id = R.id.scrollview_layout;
      // Kept as a plain View, so the layout may use any view type for this id.
      View scrollviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewLayout == null) {
        break missingId;
      }

      id = R.id.sendEmailButton;
      ImageButton sendEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailButton == null) {
        break missingId;
      }

      id = R.id.sippungEntfaellt;
      SwitchCompat sippungEntfaellt = ViewBindings.findChildViewById(rootView, id);
      if (sippungEntfaellt == null) {
        break missingId;
      }

      id = R.id.sippungs_info;
      SippungsfolgeZeile sippungsInfo = ViewBindings.findChildViewById(rootView, id);
      if (sippungsInfo == null) {
        break missingId;
      }

      id = R.id.sippungs_nummer;
      SippungsfolgeZeile sippungsNummer = ViewBindings.findChildViewById(rootView, id);
      if (sippungsNummer == null) {
        break missingId;
      }

      id = R.id.sippungs_titel;
      SippungsfolgeZeile sippungsTitel = ViewBindings.findChildViewById(rootView, id);
      if (sippungsTitel == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      TextView sippungsZeitraum = ViewBindings.findChildViewById(rootView, R.id.sippungs_zeitraum);

      // sippungsZeitraum may be null here; every other argument is non-null.
      return new ItemDetailBinding((ItemDetailView) rootView, allgemeineInfo, itemDetail,
          itemHomepage, itemImage, itemLayout, itemdetailview, binding_openDistanceSearch,
          scrollviewLayout, sendEmailButton, sippungEntfaellt, sippungsInfo, sippungsNummer,
          sippungsTitel, sippungsZeitraum);
    }
    // Only required lookups reach this, so the missing name is always one of the mandatory ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
