/*
 * A vertical list of BaseItems that lays them out, paints the visible ones and scrolls by keys,
 * pointer presses and drags on a scroll bar strip. Adding, removing or restyling only sets
 * layoutDirty. Paint, updateScrollable, scrollToItem and scrollPage then build itemOffsets and
 * itemWidths lazily when they are missing or dirty. selectedIndex, scrollOffset and those arrays
 * are the shared state: offsets are content coordinates, turned into screen y by subtracting
 * scrollOffset. A background image is scaled to the list width and drawn at the bottom of the
 * view.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class ScrollableList extends AppContext {
	
  private Vector items = new Vector();
  /**
   * -1 means nothing is selected; layoutItems replaces any negative value with 0.
   */
  private int selectedIndex = -1;

  /**
   * padding is the left inset and the top of the first item; setPadding never changes it, only
   * spacing.
   */
  private int padding = 5;
  private int spacing = padding;

  /**
   * Pixels of content scrolled above the view; scrolling code keeps it between 0 and total height
   * minus view height.
   */
  private int scrollOffset = 0;

  private int[] itemWidths = null;
  /**
   * One entry more than items: entry i is item i's top and the last is the total content height.
   * Item i occupies itemOffsets[i] up to itemOffsets[i + 1] - spacing. For example, padding and
   * spacing 5 with heights 20 and 30 give 5, 30, 65, so item 0 spans 5 to 25.
   */
  private int[] itemOffsets = null;

  /**
   * Set by invalidate; only paint clears it, after resetLayout.
   */
  public boolean layoutDirty;

  /**
   * Result of the last updateScrollable; press and drag handling only treat the right strip as a
   * scroll bar while it is true.
   */
  public boolean scrollable;

  private int lastDragY = 0;

  private Image background = null;

  public ScrollableList()
  {
	BaseRenderer renderer = App.getTheme();
	  
	setSoftKeyLabels(renderer.getCancelLabel(), renderer.getOkLabel() );
  }


  public void setSelectedIndex( int item )
  {
    selectedIndex = item;
  }

  public final void onHide()
  {
    Enumeration enu = items.elements();
    while( enu.hasMoreElements() )
    {
      BaseItem bc = (BaseItem)enu.nextElement();
      bc.setVisible( false );
    }
    super.onHide();
  }

  public final synchronized void addItem( BaseItem item )
  {
    invalidate();
    items.addElement( item );
  }

  public final synchronized void insertItem( BaseItem item, int index )
  {
    invalidate();
    items.insertElementAt( item, index );
  }

  public final void removeItem( BaseItem item )
  {
    removeItemAt( items.indexOf( item ) );
  }

  /**
   * A negative index, such as indexOf's -1 for an item not in the list, is ignored. The selection
   * follows the shift: removing index 2 while 4 is selected leaves 3 selected, and removing the
   * selected item clears the selection.
   */
  public final synchronized void removeItemAt( int index ) {
    if( index < 0 ) return;
    invalidate();
    items.removeElementAt( index );
    if( selectedIndex == index )
    {
      setSelectedIndex( -1 );
    }
    else if( selectedIndex > index )
    {
      setSelectedIndex( selectedIndex - 1 );
    }
  }

  public final synchronized void clearItems() {
    invalidate();
    items.removeAllElements();
    setSelectedIndex( -1 );
  }

  public final int getItemCount() {
    return items.size();
  }


  public final BaseItem getItem( int index ) {
    BaseItem bc = null;
    if( index >= 0 && index < items.size() ) {
      bc = (BaseItem)items.elementAt( index );
    }
    return bc;
  }


  public final int getSelectedIndex()
  {
    return selectedIndex < 0 ? -1 : selectedIndex;
  }


  /**
   * Converts screen y to content y and scans items in order. It returns the item whose box holds
   * the point, or -1 when the point falls in the left padding, right of the item's width, or in
   * the spacing below an item. The scan stops at the first slot ending below y, and itemOffsets
   * must already be laid out.
   */
  private int findItemAt( int x, int y ) {
    int ret = -1;
    y += scrollOffset;
    for( int i = 0; i < itemOffsets.length - 1; i++ ) {
      int top    = itemOffsets[ i ];
      int bottom = itemOffsets[ i + 1 ] - spacing;
      int left   = padding;
      // The horizontal bound comes from the item width array, which layoutItems fills from
      // getPreferredSize()[0].
      int right  = padding + itemWidths[ i ];
      if( y >= top && y < bottom && x >= left && x < right ) {
        ret = i;
      }
      if( y < itemOffsets[ i + 1 ] ) {
        break;
      }
    }
    return ret;
  }


  /**
   * Selects the item and scrolls the shortest way to show it; an index outside the list throws.
   * The item's top here includes the spacing above it.
   */
  public final synchronized void scrollToItem( int index )
  {
    if( index < 0 || index >= items.size() ) {
      throw new IndexOutOfBoundsException( String.valueOf( index ) );
    }
    setSelectedIndex( index );
    if( itemOffsets == null ) {
      layoutItems( App.getTheme(), getItemWidth(), getViewHeight() );
    }
    if( scrollable ) {
      int top = itemOffsets[ index ] - spacing;
      int bottom = itemOffsets[ index + 1 ];
      int viewHeight = getViewHeight();
      if( top >= scrollOffset && bottom <= scrollOffset + viewHeight ) {
        // nothing to do, item is completly visible
      } else if( top < scrollOffset && bottom > scrollOffset ) {
        // item starts above the visible area but partly visible
        // --> always scroll to top
        scrollOffset = top;
      } else if( top < scrollOffset + viewHeight && bottom > scrollOffset + viewHeight ) {
        // item starts inside the visible area but ends below it
        // --> scroll so that the item ends at the lower border
        scrollOffset = bottom - viewHeight;
      } else {
        // the item is completely outside the area, scroll so that any part of
        // the item is visible
        if( index == 0 ) {
          // except for the first item, always scroll to top
          scrollOffset = 0;
        } else {
          // might scroll up or down
          scrollOffset = itemOffsets[ index ] - spacing;
        }
        // This is the largest allowed scrollOffset. For example, content 300 high in a 200 view
        // gives 100, so a computed 180 becomes 100; content that fits resets the offset to 0.
        int bottomAreaOverflow = itemOffsets[ itemOffsets.length - 1 ] - getViewHeight();
        if( bottomAreaOverflow <= 0 ) {
        	// not required --> scroll to top
          scrollOffset = 0;
        } else if( scrollOffset > bottomAreaOverflow ) {
          scrollOffset = bottomAreaOverflow;
        }
      }
    }
  }


  public final void scrollToItemObject(BaseItem item)
  {
	int i = 0;
	
    Enumeration  enu = items.elements();
    
    while( enu.hasMoreElements() )
    {    	
    	BaseItem bc = (BaseItem)enu.nextElement();    	
    	if (bc == item)
    		break;
    	++i;
    }
    
    if (i < getItemCount())
    	scrollToItem(i);
  }  
  
  public final synchronized void paint( Graphics g )
  {
    // An offsets array whose length does not match the item count is stale, so a full relayout is
    // forced.
    if( itemOffsets != null && itemOffsets.length != items.size() + 1 ) {
      itemOffsets = null;
      layoutDirty = true;
    }
    if( layoutDirty ) {
      resetLayout();
      layoutDirty = false;
    }
    BaseRenderer renderer = App.getTheme();
    
    int viewHeight = getViewHeight();
    if( updateScrollable() ) {
      int width = super.getItemWidth();
      int length = itemOffsets[ itemOffsets.length - 1 ];
      
      // The bar gets the full base width, the view height, the current offset and the total
      // content height.
      drawScrollBar(g, 0, 0, width, viewHeight, scrollOffset, length );
    }
    int itemWidth = getItemWidth();
    int viewBottom = scrollOffset + viewHeight;
    
    Enumeration enu = items.elements();
    TextStyle style = renderer.getTextStyle();
    
    for( int i = 0; i < itemOffsets.length - 1; i++ )
    {
      BaseItem item = (BaseItem)enu.nextElement();
      int top = itemOffsets[ i ];
      int bottom = itemOffsets[ i + 1 ] - spacing;
      // Items fully outside the view are hidden, and only overlapping ones are painted. The
      // highlight comes from selectedIndex.
      if( top >= viewBottom ) {
        item.setVisible( false );
      } else if( bottom <= scrollOffset ) {
        item.setVisible( false );
      } else {
        item.setVisible( true );
        int x = padding;
        int y = top - scrollOffset;
        int width = itemWidth;
        int height = bottom - top;
        
        if( clipIntersects( g, x, y, width, height ) ) {
          item.paint( g, style, this, x, y, width, height, i == selectedIndex );
        }
      }
    }
  }

  public static void drawScrollBar(Graphics g, int x, int y, int width, int height, int offset, int length)
  {
	  App.getTheme().drawScrollBar(g, x, y, width, height, offset, length);
  }  
  
  public final void setPadding( int padding ) {
    if( padding >= 0 && this.spacing != padding ) {
      this.spacing = padding;
      invalidate();
    }
  }

	/**
	 * This is the base width less padding on both sides, and less the theme's scroll bar width
	 * when the content is taller than the view. It calls updateScrollable, so it may lay out.
	 */
	public final int getItemWidth() {
		int width = super.getItemWidth(), result = width - 2 * padding;
		if (updateScrollable()) {
			result -= App.getTheme().getScrollWidth();
		}
		return result;
	}

  /**
   * Lays out at the reduced width when the layout is dirty or missing. If the content is then
   * taller than the view, it lays out again at a width reduced by the scroll bar, since narrower
   * items may grow taller. A current layout is only compared. layoutDirty stays set here, so until
   * paint clears it every call lays out again.
   */
  public final synchronized boolean updateScrollable() {
    int viewHeight = getViewHeight();
    int itemWidth  = super.getItemWidth() - 2 * padding;
    boolean hasItemOffsets = false;
    BaseRenderer renderer = null;
    if( layoutDirty || itemOffsets == null ) {
      renderer = App.getTheme();
      layoutItems( renderer, itemWidth, viewHeight );      
      hasItemOffsets = true;
    }
    if( itemOffsets[ itemOffsets.length - 1 ] > viewHeight ) {
        if( hasItemOffsets ) {
          layoutItems( renderer, itemWidth - renderer.getScrollWidth(), viewHeight );
        }
    	scrollable = true;
        return true;
    }
    scrollable = false;
    return false;
  }

  public final void invalidate() {
    layoutDirty = true;
  }

  /**
   * Keeps the selected item, or item 0, at the same screen y across a relayout. It notes that y,
   * lays out from offset 0, then sets scrollOffset to the new top minus the noted y. For example,
   * a top of 120 at offset 100 (screen y 20) that moves to 150 gives offset 130; for item 0 the
   * offset stays 0.
   */
  private synchronized void resetLayout(  ) {
	int itemIndex = 0;
	int itemY = 0;
    if( itemOffsets != null ) {
      itemIndex = selectedIndex >= 0 ? selectedIndex : 0;
      itemY = itemOffsets[ itemIndex ] - scrollOffset;
    }
    itemWidths = null;
    itemOffsets = null;
    scrollOffset = 0;
    updateScrollable();
    if( itemIndex != 0 ) {
      setSelectedIndex( itemIndex );
      scrollOffset = itemOffsets[ itemIndex ] - itemY;
    }
  }

  /**
   * Asks each item for its preferred size at the given width. y starts at padding and grows by
   * each height plus spacing, and the final y becomes the total height, so an empty list gives
   * just the padding.
   */
  private synchronized void layoutItems( BaseRenderer renderer, int itemWidth, int viewHeight ) {

    itemWidths = new int[ items.size() + 1 ];
    itemOffsets = new int[ itemWidths.length ];
    int y = padding;
    TextStyle style = renderer.getTextStyle();
    
    Enumeration enumeration = items.elements();
    for( int i = 0; enumeration.hasMoreElements(); i++) {
      itemOffsets[ i ] = y;
      BaseItem item = (BaseItem)enumeration.nextElement();
      int[] bounds = item.getPreferredSize( style, itemWidth, viewHeight );
      itemWidths[ i ] = bounds[ 0 ];
      int itemHeight = bounds[ 1 ];
      y += itemHeight + spacing;
    }
    if( selectedIndex < 0 ) {
      setSelectedIndex( 0 );
    }
    itemOffsets[ itemOffsets.length - 1 ] = y;
  }

  /**
   * Going down, the target is the view bottom (the view top when nothing is selected) plus the
   * increment. Walking forward, it returns the first selectable item, or the item before the first
   * one ending past the target but never the current one. If the walk runs out, it returns the
   * last index. Going up mirrors this from scrollOffset minus the increment and returns 0 at the
   * top.
   */
  private int findNextIndex(boolean down, int scrollIncrement )
  {
    if( down )
    {
      int startPos = selectedIndex < 0 ? scrollOffset : scrollOffset + getViewHeight();
      int destPos = startPos + scrollIncrement;
      int itemCount = getItemCount();
      for( int i = selectedIndex + 1; i < itemCount; i++ )
      {
        int offset = itemOffsets[ i + 1 ];
        if( offset > destPos ) {
          return i - 1 == selectedIndex ? i : i - 1;
        }
        BaseItem item = getItem( i );
        if( item.isSelectable() ) {
          return i;
        }
      }
      return itemCount - 1;
    }
    if( selectedIndex > 0 ) {
      int destPos = scrollOffset - scrollIncrement;
      for( int i = selectedIndex - 1; i >= 0; i-- ) {
        if( itemOffsets[ i ] < destPos ) {
          return i + 1 == selectedIndex ? i : i + 1;
        }
        BaseItem item = getItem( i );
        if( item.isSelectable() ) {
          return i;
        }
      }
    }
    return 0;
  }

  /**
   * Moves the selection through findNextIndex by up to nine tenths of the view, so 180 for a 200
   * pixel view. It then scrolls toward the new item by at most that increment, clamped between 0
   * and total height minus view height. An empty list leaves selection and offset unchanged.
   */
  public final void scrollPage(boolean down)
  {
    if( itemOffsets == null ) {
      updateScrollable();
    }
    if(items.size() != 0 ) {
      int viewHeight = getViewHeight();
      int bottomSpace = itemOffsets[ itemOffsets.length - 1 ] - viewHeight;
      int currScrollOffset = scrollOffset;
      int descItemOffset = scrollOffset + viewHeight;
      int increment = viewHeight * 9 / 10;
      int oldSelectedIndex = selectedIndex;
      int newSelectedIndex = findNextIndex( down, increment );
      
      setSelectedIndex( newSelectedIndex );
 
      if( updateScrollable() ) 
      {    	
        int offset = 0;
        
        if( down )
        {
          if( itemOffsets[ oldSelectedIndex + 1 ] > descItemOffset ) {
            // the previous item ends below the viewable area, just
            // scroll by the scrollable area
            offset = increment;
          } else {
            // scroll down, move each item partly out of visible area to top
            int itemIndex = selectedIndex;
            int top = itemOffsets[ itemIndex ];
            int bottom = itemOffsets[ itemIndex + 1 ];
            if( top > currScrollOffset && bottom < descItemOffset ) {
              // item is completely visible --> no scrolling
              offset = 0;
            } else {
              // Scrolls far enough to bring the new item's top to the view top less padding, but
              // no further than the new item extends past the old item's end.
              int preOffset = top - currScrollOffset - padding;
              offset = Math.min( Math.max( 0, preOffset ),
                                 bottom - itemOffsets[ oldSelectedIndex + 1 ] );
            }
          }
        } 
        else 
        {
          // scroll up, move each item partly out of visible area to bottom
          int itemIndex = Math.max( oldSelectedIndex, 0 );
          int top = itemOffsets[ itemIndex ];
          if( top < currScrollOffset ) {
            // previous item starts above the viewable area, just
            // scroll by the scrollable area
            offset = increment;
          } else if( selectedIndex == 0 ) {
            // scroll up for the first element, scroll to the top
            offset = currScrollOffset;
          } else {
            itemIndex = selectedIndex;
            top = itemOffsets[ itemIndex ] - spacing;
            offset = currScrollOffset - top;
            if( top >= currScrollOffset ) {
              // top of the newly selected item is already visible
              // --> no scrolling
              offset = 0;
            }
          }
        }
        if( offset > increment ) {
          offset = increment;
        }
        if( !down ) {
          offset *= -1;
        }
        scrollOffset += offset;
        if( scrollOffset < 0 ) {
          scrollOffset = 0;
        } else if( scrollOffset > bottomSpace ) {
          scrollOffset = bottomSpace;
        }
      }
      repaint();
    }
  }  
  

  public final void setSoftKeyLabels( String left, String right )
  {	  
    super.setSoftKeyLabels( left, right );
    invalidate();
  }

  public final void setTitle( String title )
  {
    super.setTitle( title );
    invalidate();
  }

  /**
   * The selected item gets each key first, and the list still handles it afterwards: -6 and 8 page
   * down, -1 and 2 page up, and the rest go to the base class.
   */
  public void handleKey( int keyCode ) {
	  
	BaseItem item = getItem( selectedIndex );
	
    if( item != null ) {
      item.onKey( keyCode );
    }
    switch( keyCode ) {
      case -6:
      case Canvas.KEY_NUM8:
        scrollPage( true );
        break;
        
      case -1:
      case Canvas.KEY_NUM2:
        scrollPage( false );
        break;
        
      default:
        super.handleKey( keyCode );      
    }
  }

  public void handleKeyRelease( int keyCode ) {
    getItem( selectedIndex );
    super.handleKeyRelease( keyCode );
  }

  public final void handleKeyRepeat( int keyCode ) {
    getItem( selectedIndex );
    super.handleKeyRepeat( keyCode );
  }

  /**
   * A press in the scroll bar strip is compared with the middle of the thumb. The thumb is
   * viewHeight squared over total height tall, at least two bar widths, and placed in proportion
   * to scrollOffset; a press above the middle pages up, otherwise down. For example, view 200,
   * total 400, bar 10 and offset 100 give a thumb 100 tall at 50 with its middle at 100, so y 80
   * pages up. Other presses select the item under the point, or -1, and pass item-relative
   * coordinates.
   */
  public final void handlePress( int x, int y ) {
	boolean rightBorderPressed = false;
    lastDragY = y;
    if( scrollable ) {
      int rightBorder = super.getItemWidth();
      int scrollWidth = App.getTheme().getScrollWidth();
      if( x >= rightBorder - scrollWidth ) {
        rightBorderPressed = true;
        int viewHeight = getViewHeight();
        int totalHeight = itemOffsets[ itemOffsets.length - 1 ];
        int range = totalHeight - viewHeight;
        double ratio = viewHeight / ( double )totalHeight;
        int pinHeight = ( int )MathUtil.round( viewHeight * ratio );
        // min height must be such a value that the move up/down arrow regions
        // do not overlap.
        pinHeight = Math.max( pinHeight, 2 * scrollWidth );
        int pinOffset = ( int )MathUtil.round( ( scrollOffset / ( double )range )
                                               * ( viewHeight - 2 * ( pinHeight / 2 ) ) );
        if( y < pinHeight / 2 + pinOffset ) {
          scrollPage( false );
        } else {
          scrollPage( true );
        }
      }      
    }
    
    if( !rightBorderPressed ) {
      setSelectedIndex( findItemAt( x, y ) );
      BaseItem item = getItem( selectedIndex );
      if( item != null ) {
        item.onPointerPress( x - item.x, y - item.y );
      }
    }
    super.handlePress( x, y );
  }

  /**
   * A drag in the scroll bar strip scrolls by the pointer move times total height over view
   * height, clamped to the scroll range. For example, a 10 pixel move with total 400 and view 200
   * scrolls 20. Moves of one pixel or less keep lastDragY, so they add up until one passes.
   */
  public final void handleDrag( int x, int y ) {
    if( scrollable ) {
      int rightBorder = super.getItemWidth();
      int scrollWidth = App.getTheme().getScrollWidth();
      if( x >= rightBorder - scrollWidth ) {
        int scrollInc = y - lastDragY;
        if( scrollInc > 1 || scrollInc < -1 ) {
          int viewHeight = getViewHeight();
          int totalHeight = itemOffsets[ itemOffsets.length - 1 ];
          scrollOffset += scrollInc * totalHeight / viewHeight;
          int range = totalHeight - viewHeight;
          if( scrollOffset <= 0 ) {
            scrollOffset = 0;
          } else if( scrollOffset > range ) {
            scrollOffset = range;
          }
          repaint();
          lastDragY = y;
        }
      }
    } else {
      getItem( selectedIndex );
      lastDragY = y;
    }
    super.handleDrag( x, y );
  }

  public final void handleRelease( int x, int y )
  {
    getItem( selectedIndex );
    super.handleRelease( x, y );
  }
  
  public final Image getBackgroundImage()
  {
	if (null != background)
		return background;
	  
    return App.getTheme().getBackgroundImage();
  }  
  
  public final void setBackgroundImage(Image icon)
  {
	  background = icon;						  
	  
	  if (null == background)
	  {
		  System.gc();
		  System.gc();
	  }
	  
	  invalidate();
  }

  /**
   * With a background image, the clip is filled with the theme's background colour first, then the
   * image is drawn over it.
   */
  public final void paintContent( Graphics g )
  {	
    if( null == getBackgroundImage() ) {
      super.paintContent( g );
    } else {
      fillBackground( g );
      drawBackgroundImage( g );
    }
  }

  public static void fillBackground( Graphics g )
  {    
    int color = App.getTheme().getBackgroundStyle().backColor;    
    int x = g.getClipX();
    int y = g.getClipY();
    int width = g.getClipWidth();
    int height = g.getClipHeight();
    g.setColor( color );
    g.fillRect( x, y, width, height );
  }
  
  /**
   * The scaled copy replaces whichever image was in use, the theme's when this list has none, so
   * later paints at the same width skip the resize.
   */
  private void storeBackground(Image image){
	  if (this.background == null)
		  App.getTheme().setBackgroundImage( image );
	  else
		  this.background = image;
	  
	  System.gc();
	  System.gc();
  }
    
  public final void drawBackgroundImage( Graphics g )
  {
	  
    int x = 0;
    int y = 0;
    int width = super.getItemWidth();
    int height = getViewHeight();
    
    Image image = getBackgroundImage();
    
    if (image.getWidth() != width){
    	
    	// Scales to the view width while keeping the aspect ratio. For example, 120x80 drawn at
    	// width 240 becomes 240x160.
    	int scaledHeight = image.getHeight() * width / image.getWidth();
    
    	image = ImageResizer.resize(image, width, scaledHeight);
    	
    	storeBackground(image);
    }
    
    int bottom = y + height;
    // The image is anchored to the bottom of the view, so any overflow is cut off at the top.
    int anchor = Graphics.BOTTOM | Graphics.LEFT;
    g.drawImage( image, x, bottom, anchor );
  }  
  
}
