/*
 * Maps game-space points into a play area centred on the origin, scaling each axis and flipping y;
 * the list form returns a new list of converted copies.
 */
package ca.nortevex.gmd.util;

import ca.nortevex.gmd.Const;

import java.util.ArrayList;
import java.util.List;

public final class CoordinateUtils {
	//CHECKSTYLE:OFF
	public static List<Point2> convertToPerspective(List<Point2> points) {
		List<Point2> copy = new ArrayList<Point2>();
		for (Point2 p : points) {
			copy.add(convertToPerspective(p));
		}
		return copy;
	}
	//CHECKSTYLE:ON
	
	//CHECKSTYLE:OFF
	public static Point2 convertToPerspective(Point2 point) {
		Point2 copy = new Point2(point);
		
		// Scale and centre the point, then flip the y-axis
		copy.x = copy.x * (Const.PLAY_AREA_WIDTH / Const.GAME_WIDTH) - Const.PLAY_AREA_HALF_WIDTH;
		copy.y = copy.y * (Const.PLAY_AREA_HEIGHT / Const.GAME_HEIGHT) - Const.PLAY_AREA_HALF_HEIGHT;
		// After this negation a game y of zero ends at plus half the play area height.
		copy.y *= -1f;
		
		return copy;
	}
	//CHECKSTYLE:ON
}
