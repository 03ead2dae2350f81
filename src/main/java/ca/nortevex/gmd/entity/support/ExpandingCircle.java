/*
 * Base class for short-lived circles that grow and change colour over a fixed time. Each update
 * adds the frame delta to elapsedTime, then samples the colour and radius tweens at that time,
 * keeping the colour for drawing and the diameter in size. Render draws a filled, blended circle
 * whose radius comes from the radius tween. When elapsedTime has reached totalTime, update calls
 * onExpandComplete instead of advancing, and subclasses override that hook to remove themselves.
 */
package ca.nortevex.gmd.entity.support;

import ca.nortevex.gmd.Const;
import ca.nortevex.gmd.entity.AbstractEntity;
import ca.nortevex.gmd.entity.DrawingUtils;
import ca.nortevex.gmd.entity.Entity;
import ca.nortevex.gmd.entity.EntityManager;
import ca.nortevex.gmd.tween.Tween;
import ca.nortevex.gmd.util.Color;

import org.lwjgl.opengl.GL11;

public abstract class ExpandingCircle extends AbstractEntity {
    
    protected Tween<Color> colorTween;
    protected Tween<Float> radiusTween;
    protected Color fillColor;
    
    protected float elapsedTime = 0; // elapsed time since the expansion began
    protected float totalTime; // time before we consider the expansion complete
    
    public ExpandingCircle(Tween<Color> colorTween, Tween<Float> radiusTween, float totalTime) {
        this.colorTween = colorTween;
        this.radiusTween = radiusTween;
        this.totalTime = totalTime;
    }
    
    @Override
    public Entity.EntityType getEntityType() {
        return Entity.EntityType.SUPPORT;
    }
    
    protected Color getFillColor() {
        return fillColor;
    }
    
    protected Tween<Color> getColorTween() {
        return colorTween;
    }
    
    protected Tween<Float> getRadiusTween() {
        return radiusTween;
    }
    
    @Override
    public void update(EntityManager manager, int delta) {
        // The check comes before the increment, so with totalTime 500 and delta 16 the 32nd update
        // reaches 512 and the 33rd calls onExpandComplete. The default hook does nothing, so it
        // would be called again on every later update.
        if (elapsedTime >= totalTime) {
            onExpandComplete(manager);
            return;
        }
        elapsedTime += delta;
        fillColor = getColorTween().getValueAt(elapsedTime);
        float curVal = getRadiusTween().getValueAt(elapsedTime);
        size.x = curVal * 2;
        size.y = curVal * 2;
    }
    
    protected void onExpandComplete(EntityManager manager) {}
    
    @Override
    public void render() {
        GL11.glEnable(GL11.GL_BLEND);
        applyBlendFunction();
        // fillColor stays null until the first update unless a subclass constructor sets it.
        getFillColor().apply(); // use the interpolated color
        DrawingUtils.drawCircle(getPosition(), getCollisionRadius(), true, getZOrder());
        // reset the color to default
        Const.COLOR_DEFAULT.apply(); 
        GL11.glDisable(GL11.GL_BLEND);
    }
    
    /*
     * The blend function for this entity. Can be overridden in subclasses to provide a different
     * blend function.
     */
    protected void applyBlendFunction() {
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
    }
    
    @Override
    public boolean supportsCollision() {
        return false;
    }
    
    @Override
    public float getCollisionRadius() {
        return getRadiusTween().getValueAt(elapsedTime);
    }

}
