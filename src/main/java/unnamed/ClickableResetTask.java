/*
 * Delayed task that makes a carousel picture clickable again after ImageClickListener disabled it
 * against repeated taps.
 */
package unnamed;

class ClickableResetTask implements Runnable {

    final GoodsCarouselController.ImageClickListener imageListener;

    ClickableResetTask(GoodsCarouselController.ImageClickListener imageListener) {
        this.imageListener = imageListener;
    }

    @Override
    public void run() {
        imageListener.imageView.setClickable(true);
    }

}
