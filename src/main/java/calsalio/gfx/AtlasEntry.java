/*
 * Holds one atlas line: a sprite file name and its source rectangle.
 */
package calsalio.gfx;

final class AtlasEntry {
	public String fileName = null;
        public int left, top, regionWidth, regionHeight;
}
