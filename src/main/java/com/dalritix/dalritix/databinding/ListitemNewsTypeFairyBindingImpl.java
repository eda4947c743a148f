/*
 * Concrete binding that maps the items list onto five fixed cashback slots. setItems and
 * invalidateAll set bits in mDirtyFlags under this object's lock and request a rebind.
 * executeBindings later takes and clears those bits, then decides for each slot whether list index
 * N-1 exists. A present slot becomes VISIBLE and shows its business image and its amount plus a
 * percent sign. An absent slot becomes INVISIBLE with an empty image URL and empty text. Views
 * that only carry ids are located through sViewsWithIds and never written by this class.
 */
package com.dalritix.dalritix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram;
import com.dalritix.dalritix.v2.extension.BindingAdapterKt;
import com.google.android.material.divider.MaterialDivider;

import java.util.List;

public class ListitemNewsTypeFairyBindingImpl extends ListitemNewsTypeFairyBinding {

  /**
   * The layout has no included layouts, so mapBindings receives null here.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps ids of views that no expression binds onto bindings-array slots. Slots 16 to 26 are
    // exactly the indices the constructor reads for the dividers, title, show-more row and
    // accumulate texts.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mdTopDivider, 16);
    sViewsWithIds.put(R.id.mdBottomDivider, 17);
    sViewsWithIds.put(R.id.tvTitle, 18);
    sViewsWithIds.put(R.id.clShowMore, 19);
    sViewsWithIds.put(R.id.tvShowMore, 20);
    sViewsWithIds.put(R.id.ivShowMore, 21);
    sViewsWithIds.put(R.id.tvAccumulate1, 22);
    sViewsWithIds.put(R.id.tvAccumulate2, 23);
    sViewsWithIds.put(R.id.tvAccumulate3, 24);
    sViewsWithIds.put(R.id.tvAccumulate4, 25);
    sViewsWithIds.put(R.id.tvAccumulate5, 26);
  }

  /**
   * Pending-change bits: 0x1 comes from setItems and 0x2 from invalidateAll. The initial -1 is
   * replaced when the constructor calls invalidateAll, and every read and write happens inside
   * synchronized(this).
   */
  private long mDirtyFlags = -1L;

  public ListitemNewsTypeFairyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 27-element array, one slot per view field. Slots 0 to 15 hold the root
    // and the fifteen other expression-bound views, and 16 to 26 hold the id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }
  private ListitemNewsTypeFairyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order must match the superclass parameters. For example, mdBottomDivider is slot 17
    // and mdTopDivider slot 16, as put in sViewsWithIds.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[1]
        , (ConstraintLayout) bindings[4]
        , (ConstraintLayout) bindings[7]
        , (ConstraintLayout) bindings[10]
        , (ConstraintLayout) bindings[13]
        , (ConstraintLayout) bindings[0]
        , (ConstraintLayout) bindings[19]
        , (ImageView) bindings[2]
        , (ImageView) bindings[5]
        , (ImageView) bindings[8]
        , (ImageView) bindings[11]
        , (ImageView) bindings[14]
        , (ImageView) bindings[21]
        , (MaterialDivider) bindings[17]
        , (MaterialDivider) bindings[16]
        , (TextView) bindings[22]
        , (TextView) bindings[23]
        , (TextView) bindings[24]
        , (TextView) bindings[25]
        , (TextView) bindings[26]
        , (TextView) bindings[3]
        , (TextView) bindings[6]
        , (TextView) bindings[9]
        , (TextView) bindings[12]
        , (TextView) bindings[15]
        , (TextView) bindings[20]
        , (TextView) bindings[18]
        );
    // Resets the view tags of the sixteen views located by position (slots 0 to 15), so no layout
    // tag remains on them.
    this.clCashback1.setTag(null);
    this.clCashback2.setTag(null);
    this.clCashback3.setTag(null);
    this.clCashback4.setTag(null);
    this.clCashback5.setTag(null);
    this.clParent.setTag(null);
    this.ivCashback1.setTag(null);
    this.ivCashback2.setTag(null);
    this.ivCashback3.setTag(null);
    this.ivCashback4.setTag(null);
    this.ivCashback5.setTag(null);
    this.tvCommision1.setTag(null);
    this.tvCommision2.setTag(null);
    this.tvCommision3.setTag(null);
    this.tvCommision4.setTag(null);
    this.tvCommision5.setTag(null);
    // Links this binding to its root view, then invalidateAll schedules the first full bind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. Bit 0x2 alone already makes executeBindings refresh every slot,
        // because that method tests the 0x3 mask.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True from any setItems or invalidateAll until executeBindings copies and clears the bits.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 14 is the same id setItems passes to notifyPropertyChanged, and any other id is reported as
    // not handled. A value that is not a List fails the cast with ClassCastException.
    if (14 == variableId) {
        setItems((List<CashbackProgram>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItems(@Nullable List<CashbackProgram> Items) {
    // The field is written before the dirty bit, so the pass that consumes the bit sees the new
    // list. The OR keeps a pending 0x2.
    this.mItems = Items;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields (local field count 0), a field change never causes a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock means a setItems that arrives during a pass sets fresh
    // bits and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    List<CashbackProgram> items = mItems;
    boolean itemsNotNull = false;
    boolean hasItem1 = false;
    boolean hasItem2 = false;
    boolean hasItem3 = false;
    boolean hasItem4 = false;
    boolean hasItem5 = false;
    int visibilityCashback1 = 0;
    int visibilityCashback2 = 0;
    int visibilityCashback3 = 0;
    int visibilityCashback4 = 0;
    int visibilityCashback5 = 0;
    String imageUrl1 = null;
    String imageUrl2 = null;
    String imageUrl3 = null;
    String imageUrl4 = null;
    String imageUrl5 = null;
    String commission1 = null;
    String commission2 = null;
    String commission3 = null;
    String commission4 = null;
    String commission5 = null;

    // 0x3 covers both bits mDirtyFlags can hold, so any pass with pending bits reaches this
    // branch. A non-null list adds 0x8002028020, which contains the 0x20000, 0x2000000,
    // 0x8000000000, 0x20 and 0x8000 bits the size checks test.
    if ((dirtyFlags & 0x3L) != 0) {
        itemsNotNull = items != null;
        if (itemsNotNull) {
            dirtyFlags |= 0x8002028020L;
        }
        else {
            dirtyFlags |= 0x4001014010L;
        }
    }

    // read items.size() only for the branches that need it
    if ((dirtyFlags & 0x8002028020L) != 0) {
        int itemsSize = items != null ? items.size() : 0;
        // Example: a list of three gives itemsSize 3, so hasItem1 to hasItem3 are true and
        // hasItem4 and hasItem5 are false.
        hasItem1 = (dirtyFlags & 0x20000L) != 0 && itemsSize > 0;
        hasItem2 = (dirtyFlags & 0x2000000L) != 0 && itemsSize > 1;
        hasItem3 = (dirtyFlags & 0x8000000000L) != 0 && itemsSize > 2;
        hasItem4 = (dirtyFlags & 0x20L) != 0 && itemsSize > 3;
        hasItem5 = (dirtyFlags & 0x8000L) != 0 && itemsSize > 4;
    }

    if ((dirtyFlags & 0x3L) != 0) {
        // A null list leaves every slot absent, so all five slots will be hidden and cleared.
        if (!itemsNotNull) {
            hasItem1 = false;
            hasItem2 = false;
            hasItem3 = false;
            hasItem4 = false;
            hasItem5 = false;
        }
        // Each hasItem value adds the bits that gate the list reads below. For example, a true
        // hasItem1 adds 0x2000000088, which holds the 0x8 and 0x2000000000 bits tested for index
        // 0. The false mask 0x1000000044 shares no bit with that test, so an absent slot is never
        // read from the list.
        dirtyFlags |= hasItem4 ? 0x80802000L : 0x40401000L;
        dirtyFlags |= hasItem5 ? 0x28080000L : 0x14040000L;
        dirtyFlags |= hasItem1 ? 0x2000000088L : 0x1000000044L;
        dirtyFlags |= hasItem2 ? 0x800200200L : 0x400100100L;
        dirtyFlags |= hasItem3 ? 0x20200000800L : 0x10100000400L;

        // INVISIBLE rather than GONE keeps an empty slot's space in the layout.
        visibilityCashback1 = hasItem1 ? View.VISIBLE : View.INVISIBLE;
        visibilityCashback2 = hasItem2 ? View.VISIBLE : View.INVISIBLE;
        visibilityCashback3 = hasItem3 ? View.VISIBLE : View.INVISIBLE;
        visibilityCashback4 = hasItem4 ? View.VISIBLE : View.INVISIBLE;
        visibilityCashback5 = hasItem5 ? View.VISIBLE : View.INVISIBLE;
    }

    if ((dirtyFlags & 0x2000000008L) != 0) {
        // Reached only when hasItem1 is true, so index 0 lies within the list. The image read also
        // skips a null entry.
        CashbackProgram itemsGet0 = items != null ? getFromList(items, 0) : null;
        if ((dirtyFlags & 0x8L) != 0 && itemsGet0 != null) {
            imageUrl1 = itemsGet0.getBusinessImageUrl();
        }
        if ((dirtyFlags & 0x2000000000L) != 0) {
            // Appends a percent sign to the amount's string form, so an amount that prints as 5
            // becomes 5%.
            commission1 = (itemsGet0 != null ? itemsGet0.getAmount() : null) + "%";
        }
    }
    if ((dirtyFlags & 0x800000200L) != 0) {
        // Index 1 follows the same pattern. Both reads are gated by bits (0x200 and 0x800000000)
        // that are set only when hasItem2 is true.
        CashbackProgram itemsGet1 = items != null ? getFromList(items, 1) : null;
        if ((dirtyFlags & 0x200L) != 0) {
            commission2 = (itemsGet1 != null ? itemsGet1.getAmount() : null) + "%";
        }
        if ((dirtyFlags & 0x800000000L) != 0 && itemsGet1 != null) {
            imageUrl2 = itemsGet1.getBusinessImageUrl();
        }
    }
    if ((dirtyFlags & 0x20200000000L) != 0) {
        // Index 2 is gated by bits 0x20000000000 and 0x200000000, which hasItem3 being true
        // supplies.
        CashbackProgram itemsGet2 = items != null ? getFromList(items, 2) : null;
        if ((dirtyFlags & 0x20000000000L) != 0 && itemsGet2 != null) {
            imageUrl3 = itemsGet2.getBusinessImageUrl();
        }
        if ((dirtyFlags & 0x200000000L) != 0) {
            commission3 = (itemsGet2 != null ? itemsGet2.getAmount() : null) + "%";
        }
    }
    if ((dirtyFlags & 0x80800000L) != 0) {
        // Index 3 is gated by bits 0x800000 and 0x80000000, from a true hasItem4.
        CashbackProgram itemsGet3 = items != null ? getFromList(items, 3) : null;
        if ((dirtyFlags & 0x800000L) != 0) {
            commission4 = (itemsGet3 != null ? itemsGet3.getAmount() : null) + "%";
        }
        if ((dirtyFlags & 0x80000000L) != 0 && itemsGet3 != null) {
            imageUrl4 = itemsGet3.getBusinessImageUrl();
        }
    }
    if ((dirtyFlags & 0x28000000L) != 0) {
        // Index 4 is gated by bits 0x8000000 and 0x20000000, from a true hasItem5.
        CashbackProgram itemsGet4 = items != null ? getFromList(items, 4) : null;
        if ((dirtyFlags & 0x8000000L) != 0) {
            commission5 = (itemsGet4 != null ? itemsGet4.getAmount() : null) + "%";
        }
        if ((dirtyFlags & 0x20000000L) != 0 && itemsGet4 != null) {
            imageUrl5 = itemsGet4.getBusinessImageUrl();
        }
    }

    if ((dirtyFlags & 0x3L) != 0) {
        // missing items show an empty image and text
        if (!hasItem1) {
            imageUrl1 = "";
            commission1 = "";
        }
        if (!hasItem2) {
            imageUrl2 = "";
            commission2 = "";
        }
        if (!hasItem3) {
            imageUrl3 = "";
            commission3 = "";
        }
        if (!hasItem4) {
            imageUrl4 = "";
            commission4 = "";
        }
        if (!hasItem5) {
            imageUrl5 = "";
            commission5 = "";
        }

        // Every slot is written on each pass. A list that shrinks from five entries to two
        // therefore hides slots three to five and clears their image and text.
        this.clCashback1.setVisibility(visibilityCashback1);
        this.clCashback2.setVisibility(visibilityCashback2);
        this.clCashback3.setVisibility(visibilityCashback3);
        this.clCashback4.setVisibility(visibilityCashback4);
        this.clCashback5.setVisibility(visibilityCashback5);
        BindingAdapterKt.circleImage(this.ivCashback1, imageUrl1);
        BindingAdapterKt.circleImage(this.ivCashback2, imageUrl2);
        BindingAdapterKt.circleImage(this.ivCashback3, imageUrl3);
        BindingAdapterKt.circleImage(this.ivCashback4, imageUrl4);
        BindingAdapterKt.circleImage(this.ivCashback5, imageUrl5);
        TextViewBindingAdapter.setText(this.tvCommision1, commission1);
        TextViewBindingAdapter.setText(this.tvCommision2, commission2);
        TextViewBindingAdapter.setText(this.tvCommision3, commission3);
        TextViewBindingAdapter.setText(this.tvCommision4, commission4);
        TextViewBindingAdapter.setText(this.tvCommision5, commission5);
    }
  }
}
