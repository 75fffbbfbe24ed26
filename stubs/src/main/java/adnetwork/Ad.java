package adnetwork;

import com.belvelio.essentials.AdListener;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the ad network, which can't be had here. An ad asked for answers at once through
 * the AdListener: a blank image of the size asked for, with a link to this machine, or a failure
 * when the size is empty.
 */
public final class Ad {

  public Image image;
  public String link;

  public static void request(AdListener listener, int width, int height) {
    Ad ad = new Ad();
    if (width > 0 && height > 0) {
      ad.image = Image.createImage(width, height);
      ad.link = "http://localhost/ad?size=" + width + "x" + height;
      listener.vservAdReceived(ad);
    } else {
      listener.vservAdFailed(ad);
    }
  }
}
