/*
 * Connects an EditableImageView sticker's callbacks to CreatImage. Removal takes the sticker out
 * of photoBorderLayout. Selection moves edit mode from the previous currentEditView to the newly
 * selected sticker.
 */
package unnamed;

import com.alvovan.collographyname.CreatImage;

public final class StickerEditListener implements EditableImageView.StickerListener {
   final CreatImage activity;
   final EditableImageView sticker;
   public StickerEditListener(CreatImage activity, EditableImageView sticker) {
      this.activity = activity;
      this.sticker = sticker;
   }

   @Override
   public void removeFromParent() {
      this.activity.photoBorderLayout.removeView(this.sticker);
   }

   @Override
   public void onSelect(EditableImageView currentSticker) {
      // currentEditView must be non-null here. The old view leaves edit mode before the new one
      // becomes current and enters it.
      this.activity.currentEditView.setInEdit(false);
      this.activity.currentEditView = currentSticker;
      this.activity.currentEditView.setInEdit(true);
   }

   @Override
   public void onDeselect(EditableImageView currentSticker) {}
}
