/*
 * Draws and drives a two-item menu (CONTINUE, EXIT) with selectable ad banners at the top and
 * bottom of the screen. selected is one index shared by keys, pointer and rendering: 0 means the
 * top ad, 1 and 2 the items, and lastIndex the bottom ad. onKey wraps it between firstIndex and
 * lastIndex. loadImages must run after ImageResources.highlight and the midlet font are ready, and
 * before render, which draws its highlight images.
 */
package com.belvelio.essentials;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainMenu {

  private GameCanvas gameCanvas; 
  public int itemCount = 2;
  public boolean[] enabled = new boolean[] {
    true, true
  };  
  
  private String[] itemLabels = new String[] {
      "CONTINUE", "EXIT"
  };

  /**
   * Starts on CONTINUE. firstIndex, lastIndex and itemSpacing must be set before the menu is used,
   * because wrapping, ad highlighting and layout depend on them.
   */
  public int selected = 1;
  public int firstIndex;
  public int lastIndex; 
  public int itemSpacing;
  
  private Image[] itemImages;

  public MainMenu(GameCanvas gCanvas) {
    itemImages = new Image[itemCount];
    gameCanvas = gCanvas;
  }
  
  public final void loadImages() {
    for (int i = 0; i < itemCount; ++i) {
      // Each highlight is one font height tall and, per label character plus one, one font height
      // wide: 9 heights for CONTINUE and 5 for EXIT.
      itemImages[i] = GameUtils.scaleImage(ImageResources.highlight, ((itemLabels[i].length() + 1) * gameCanvas.midlet.fontBoldL.getHeight()), gameCanvas.midlet.fontBoldL.getHeight());
    }  
  }
  
  public final void render(Graphics g) {       
    g.drawImage(ImageResources.background, GameUtils.screenWidth /  2, GameUtils.screenHeight /  2, Graphics.VCENTER | Graphics.HCENTER);
    
    // Items are stacked itemSpacing apart, starting one spacing plus one font height above the
    // screen centre; onPointer repeats this layout for its hit test.
    int itemY = GameUtils.screenHeight / 2  - itemSpacing - gameCanvas.midlet.fontBoldL.getHeight();        

    int centerX = GameUtils.screenWidth / 2;     

    for (int i = 0; i < itemCount; ++i) {     
      
      // Menu items are 1-based in selected, hence the minus one; the highlight is drawn before the
      // label so the text sits on top of it.
      if (selected - 1 == i) {               
        g.drawImage(itemImages[i], centerX, itemY, Graphics.HCENTER | Graphics.TOP);             
      }
  
      g.setColor(255,255,255);
      g.setFont(gameCanvas.midlet.fontBoldL);
      g.drawString(itemLabels[i], centerX, itemY, Graphics.HCENTER | Graphics.TOP);        
      
      itemY += itemSpacing;
    }      
    
    // An ad highlight is drawn only when selected is on one of the two ad positions.
    if (selected == 0){
      g.drawImage(gameCanvas.midlet.adSelected, GameUtils.screenWidth / 2 , Midlet.AdHeight, Graphics.HCENTER | Graphics.TOP);
    } else if (selected == lastIndex){
      g.drawImage(gameCanvas.midlet.adSelected, GameUtils.screenWidth / 2 , GameUtils.screenHeight - Midlet.AdHeight, Graphics.HCENTER | Graphics.BOTTOM);  
    }
  }
  
  // Device key codes: -1 up, -2 down, -5 fire
  public final void onKey(int key) {    
    switch (key) {
    // These keys are ignored and leave the selection unchanged.
    case -7:
    case -4:
    case -3:
      return;

    case -1:   
      --selected;
      
      // Wraps to the other end: with firstIndex 0 and lastIndex 3, up from 0 goes to 3 and down
      // from 3 goes to 0.
      if (selected < firstIndex) {
        selected = lastIndex;
      }      
      
      break;      
      
    case -2: 
      ++selected; 
      
      if (selected > lastIndex) {
        selected = firstIndex;
      }   
                
      break;

    case -5: activate(); break;
    }          
  }
  
  private void activate() {
    // The checks run in order, so if lastIndex is 2 that index triggers Display_Canvas_Menu rather
    // than ClickAd; the last branch is reached only when lastIndex is above 2.
    if (selected == 0) {
      gameCanvas.midlet.ClickAd();
    } else if (selected == 1) { //CONTINUE
      gameCanvas.midlet.Display_Canvas_Game();            	           
    } else if (selected == 2) { //EXIT
      gameCanvas.midlet.Display_Canvas_Menu();            	           
    } else if (selected == lastIndex) {    
      gameCanvas.midlet.ClickAd();
    }        
  }

  public final void onPointer(int pX, int pY) {
    // Taps within AdHeight of the top or bottom edge go to the ad before any item is tested.
    if (pY < Midlet.AdHeight){
      gameCanvas.midlet.ClickAd();        
    } else if (pY > GameUtils.screenHeight - Midlet.AdHeight) {
      gameCanvas.midlet.ClickAd();
    } else {        
      int itemY = GameUtils.screenHeight / 2  - itemSpacing - gameCanvas.midlet.fontBoldL.getHeight();       
      int centerX = GameUtils.screenWidth / 2;     

      for (int i = 0; i < itemCount; ++i) {                       
        // Every item is tested against the width of the first label, eight font heights centred,
        // and against a vertical band from its own top to the next item's. The bands do not
        // overlap, so at most one item activates per tap.
        if (pX > centerX - (itemLabels[0].length() * gameCanvas.midlet.fontBoldL.getHeight()) / 2 && pX < centerX + (itemLabels[0].length() * gameCanvas.midlet.fontBoldL.getHeight()) / 2 && pY > itemY && pY < itemY + itemSpacing) {                
          selected = i + 1;
          activate();                  
        }           
        itemY += itemSpacing;
      }
    }   
  }
  
}
