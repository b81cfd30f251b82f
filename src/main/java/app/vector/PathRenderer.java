/*
 * Renders a tree of vector groups and paths onto a Canvas and holds the settings the tree is drawn
 * with: intrinsic size, viewport size, root alpha, root name and a name map. drawGroupTree walks
 * the tree depth first. It composes each group's local matrix onto its parent's, scales viewport
 * units to the canvas size, and for each path either clips the canvas or fills and strokes it. The
 * Path, Matrix, PathMeasure and Paint fields are reused on every call, so draws on one instance
 * must not overlap. The copy constructor builds a separate tree, which VectorState uses when it is
 * copied.
 */
package app.vector;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.Shader;

import androidx.collection.ArrayMap;
import androidx.core.content.res.ComplexColorCompat;
import androidx.core.graphics.PathParser;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public final class PathRenderer {
    public static final Matrix IDENTITY_MATRIX = new Matrix();
    public final VGroup rootGroup;
    /**
     * Scratch path that takes the parsed data of the current VPath and, when trimming applies,
     * only the kept segments. It is reset before each path.
     */
    public final Path path;
    /**
     * Scratch path that holds the current path mapped into canvas pixels through pathMatrix. This
     * is the path that is actually clipped, filled or stroked.
     */
    public final Path renderPath;
    /**
     * Scratch matrix for the current path: the group's stacked matrix followed by the
     * viewport-to-canvas scale.
     */
    public final Matrix pathMatrix;
    /**
     * Created on the first trimmed path and reused after that.
     */
    public PathMeasure pathMeasure;
    /**
     * Both paints are created on first use and set up again for every path, so only join and cap,
     * which are set only when non-null, can carry over from an earlier path.
     */
    public Paint fillPaint;
    public Paint strokePaint;
    public float width;
    public float height;
    /**
     * drawGroupTree divides the canvas size by these values. A zero viewport gives an infinite
     * scale, or NaN when the canvas size is also 0.
     */
    public float viewportWidth;
    public float viewportHeight;
    /**
     * Integer alpha where 255 is fully opaque; getAlpha and setAlpha convert it to and from the
     * 0..1 range.
     */
    public int rootAlpha;
    public String rootName;
    /**
     * Boxed so that it can stay null, which both constructors start it at, as a third state apart
     * from true and false.
     */
    public Boolean stateful;
    /**
     * Map keyed by name. The copy constructor hands it to the new root group and puts this
     * renderer into it under rootName.
     */
    public final ArrayMap targetsMap;

    /**
     * Starts with an empty root group, zero sizes, full alpha (255), no name and a null stateful
     * flag.
     */
    public PathRenderer() {
        this.pathMatrix = new Matrix();
        this.width = 0.0f;
        this.height = 0.0f;
        this.viewportWidth = 0.0f;
        this.viewportHeight = 0.0f;
        this.rootAlpha = 255;
        this.rootName = null;
        this.stateful = null;
        this.targetsMap = new ArrayMap();
        this.rootGroup = new VGroup();
        this.path = new Path();
        this.renderPath = new Path();
    }

    /**
     * Draws the group and its children; clip paths clip the canvas, other paths are filled and stroked.
     */
    public final void drawGroupTree(final VGroup vGroup, final Matrix matrix, final Canvas canvas, final int canvasWidth, final int canvasHeight) {
        // The stacked matrix becomes the parent matrix with the local matrix pre-concatenated, so
        // a point gets the local transform first and then the parent's. Every child is drawn
        // relative to this result.
        vGroup.stackedMatrix.set(matrix);
        vGroup.stackedMatrix.preConcat(vGroup.localMatrix);
        // This save and the restore at the end keep any clipPath applied by this group's clip-path
        // children inside this group. Such a clip affects the children that follow it in the loop,
        // but not the siblings of the group.
        canvas.save();
        for (int i = 0; i < vGroup.children.size(); ++i) {
            final Object child = vGroup.children.get(i);
            if (child instanceof VGroup) {
                // A nested group recurses with this group's stacked matrix as its parent matrix,
                // so transforms build up down the tree.
                this.drawGroupTree((VGroup)child, vGroup.stackedMatrix, canvas, canvasWidth, canvasHeight);
            }
            else if (child instanceof VPath) {
                final VPath vPath = (VPath)child;
                // Viewport-to-canvas scale for each axis. For example, a 24x24 viewport on a 48x96
                // canvas gives scaleX 2 and scaleY 4, and min is 2, which later scales the stroke
                // width.
                final float scaleX = canvasWidth / this.viewportWidth;
                final float scaleY = canvasHeight / this.viewportHeight;
                final float min = Math.min(scaleX, scaleY);
                final Matrix groupMatrix = vGroup.stackedMatrix;
                this.pathMatrix.set(groupMatrix);
                // postScale applies the viewport scale after the group transforms, so path
                // coordinates go through the groups first and then into canvas pixels.
                this.pathMatrix.postScale(scaleX, scaleY);
                // The unit vectors (0,1) and (1,0) are mapped through the group matrix to measure
                // how much it stretches lengths. mapVectors ignores translation, so translation
                // does not affect the measure.
                final float[] unitVectors = { 0.0f, 1.0f, 1.0f, 0.0f };
                groupMatrix.mapVectors(unitVectors);
                final float lengthX = (float)Math.hypot(unitVectors[0], unitVectors[1]);
                final float lengthY = (float)Math.hypot(unitVectors[2], unitVectors[3]);
                // The cross product of the mapped vectors is the matrix's area factor, and
                // dividing its absolute value by the longer mapped length gives one scale factor.
                // Example: scaling x by 2 and y by 3 maps the vectors to (0,3) and (2,0), with
                // lengths 3 and 2 and cross product 0*0 - 3*2 = -6, so matrixScale = 6/3 = 2.
                final float crossProduct = unitVectors[0] * unitVectors[3] - unitVectors[1] * unitVectors[2];
                final float max = Math.max(lengthX, lengthY);
                float matrixScale;
                if (max > 0.0f) {
                    matrixScale = Math.abs(crossProduct) / max;
                }
                else {
                    matrixScale = 0.0f;
                }
                // A matrix that flattens space, such as a zero scale on either axis, gives 0, and
                // the path is then skipped entirely: it is neither clipped nor drawn.
                if (matrixScale == 0.0f) {
                    continue;
                }
                final Path path = this.path;
                path.reset();
                final PathParser.PathDataNode[] nodes = vPath.pathNodes;
                // Null path data leaves the path empty, but the path still goes on to clip or
                // draw. A clip path with no data therefore clips away everything drawn after it in
                // this group.
                if (nodes != null) {
                    PathParser.PathDataNode.nodesToPath(nodes, path);
                }
                final Path renderPath = this.renderPath;
                renderPath.reset();
                // A clip path only narrows the canvas clip, and the clip lasts until the restore
                // at the end of the enclosing group.
                if (vPath instanceof VClipPath) {
                    Path.FillType fillType;
                    // fillRule 0 selects non-zero winding, and any other value selects even-odd.
                    if (vPath.fillRule == 0) {
                        fillType = Path.FillType.WINDING;
                    }
                    else {
                        fillType = Path.FillType.EVEN_ODD;
                    }
                    renderPath.setFillType(fillType);
                    renderPath.addPath(path, this.pathMatrix);
                    canvas.clipPath(renderPath);
                }
                else {
                    final VFullPath vFullPath = (VFullPath)vPath;
                    final float trimPathStart = vFullPath.trimPathStart;
                    // Trimming runs only when the trim range differs from the full 0..1 range.
                    if (trimPathStart != 0.0f || vFullPath.trimPathEnd != 1.0f) {
                        final float trimPathOffset = vFullPath.trimPathOffset;
                        // Start and end are shifted by the offset and wrapped with % 1.0. For
                        // example, start 0.2, end 1.0 and offset 0 give start 0.2 and end 0.0, and
                        // the two-segment branch below turns this into the piece from 0.2 of the
                        // length to the end. Java's % keeps the sign, so a negative sum stays
                        // negative.
                        final float start = (trimPathStart + trimPathOffset) % 1.0f;
                        final float end = (vFullPath.trimPathEnd + trimPathOffset) % 1.0f;
                        if (this.pathMeasure == null) {
                            this.pathMeasure = new PathMeasure();
                        }
                        // forceClosed is false, so the path is measured as drawn, with no implied
                        // closing segment.
                        this.pathMeasure.setPath(path, false);
                        final float length = this.pathMeasure.getLength();
                        final float startDistance = start * length;
                        final float endDistance = end * length;
                        // The path is emptied and filled again with only the kept segments.
                        // Because startWithMoveTo is true, each piece begins with its own moveTo.
                        path.reset();
                        // When the wrapped start comes after the end, the kept part crosses the
                        // path's starting point. It is then built from two segments: from start to
                        // the full length, then from 0 to end.
                        if (startDistance > endDistance) {
                            this.pathMeasure.getSegment(startDistance, length, path, true);
                            this.pathMeasure.getSegment(0.0f, endDistance, path, true);
                        }
                        else {
                            this.pathMeasure.getSegment(startDistance, endDistance, path, true);
                        }
                        path.rLineTo(0.0f, 0.0f);
                    }
                    // The path is added to renderPath through pathMatrix, so the fill and the
                    // stroke both draw in canvas pixels.
                    renderPath.addPath(path, this.pathMatrix);
                    // The fill is skipped when the fill color reports that it will not draw.
                    if (vFullPath.fillColor.willDraw()) {
                        final ComplexColorCompat fillColor = vFullPath.fillColor;
                        if (this.fillPaint == null) {
                            (this.fillPaint = new Paint(1)).setStyle(Paint.Style.FILL);
                        }
                        final Paint fillPaint = this.fillPaint;
                        // A gradient fill uses the color's shader with pathMatrix as its local
                        // matrix, so the gradient follows the path's transform. The fill alpha
                        // then sets the paint alpha; for example, 0.5 becomes round(127.5) = 128.
                        if (fillColor.isGradient()) {
                            final Shader shader = fillColor.getShader();
                            shader.setLocalMatrix(this.pathMatrix);
                            fillPaint.setShader(shader);
                            fillPaint.setAlpha(Math.round(vFullPath.fillAlpha * 255.0f));
                        }
                        else {
                            // A plain color clears any shader left by an earlier gradient path and
                            // resets the paint alpha, because the Paint is reused.
                            fillPaint.setShader((Shader)null);
                            fillPaint.setAlpha(255);
                            // Worked example: color 0x80FF0000 with fill alpha 0.5 gives alpha
                            // (int)(128 * 0.5) = 64, so the paint gets 0x40FF0000.
                            final int color = fillColor.getColor();
                            final float fillAlpha = vFullPath.fillAlpha;
                            final PorterDuff.Mode defaultTintMode = VectorDrawableCompat.j;
                            // scales the color's own alpha by the fill alpha
                            fillPaint.setColor(color & 0xffffff | (int)(Color.alpha(color) * fillAlpha) << 24);
                        }
                        // Any color filter left on the reused paint is cleared before drawing.
                        fillPaint.setColorFilter(null);
                        Path.FillType fillType;
                        if (vFullPath.fillRule == 0) {
                            fillType = Path.FillType.WINDING;
                        }
                        else {
                            fillType = Path.FillType.EVEN_ODD;
                        }
                        renderPath.setFillType(fillType);
                        canvas.drawPath(renderPath, fillPaint);
                    }
                    if (vFullPath.strokeColor.willDraw()) {
                        final ComplexColorCompat strokeColor = vFullPath.strokeColor;
                        if (this.strokePaint == null) {
                            (this.strokePaint = new Paint(1)).setStyle(Paint.Style.STROKE);
                        }
                        final Paint strokePaint = this.strokePaint;
                        // Join and cap are set only when they are non-null, so a null value keeps
                        // whatever the reused paint last had.
                        final Paint.Join strokeLineJoin = vFullPath.strokeLineJoin;
                        if (strokeLineJoin != null) {
                            strokePaint.setStrokeJoin(strokeLineJoin);
                        }
                        final Paint.Cap strokeLineCap = vFullPath.strokeLineCap;
                        if (strokeLineCap != null) {
                            strokePaint.setStrokeCap(strokeLineCap);
                        }
                        // The miter limit is always set, so it never carries over from an earlier
                        // path.
                        strokePaint.setStrokeMiter(vFullPath.strokeMiterlimit);
                        // The gradient and plain-color cases mirror the fill branch: the shader
                        // takes pathMatrix as its local matrix, and a plain color has its own
                        // alpha scaled by the stroke alpha.
                        if (strokeColor.isGradient()) {
                            final Shader shader = strokeColor.getShader();
                            shader.setLocalMatrix(this.pathMatrix);
                            strokePaint.setShader(shader);
                            strokePaint.setAlpha(Math.round(vFullPath.strokeAlpha * 255.0f));
                        }
                        else {
                            strokePaint.setShader((Shader)null);
                            strokePaint.setAlpha(255);
                            final int color = strokeColor.getColor();
                            final float strokeAlpha = vFullPath.strokeAlpha;
                            final PorterDuff.Mode defaultTintMode = VectorDrawableCompat.j;
                            // scales the color's own alpha by the stroke alpha
                            strokePaint.setColor(color & 0xffffff | (int)(Color.alpha(color) * strokeAlpha) << 24);
                        }
                        strokePaint.setColorFilter(null);
                        // Stroke width is scaled by the smaller viewport scale times the group's
                        // matrix scale. For example, width 2 with min 2 and matrixScale 2 draws a
                        // stroke 8 pixels wide.
                        strokePaint.setStrokeWidth(vFullPath.strokeWidth * (min * matrixScale));
                        canvas.drawPath(renderPath, strokePaint);
                    }
                }
            }
        }
        // Restores the canvas state saved at the start of this group, which drops the clips
        // applied inside it.
        canvas.restore();
    }

    /**
     * Copy constructor. It builds a new root group from the source's root group, using this
     * renderer's own targetsMap, copies both scratch paths, and takes over the sizes, alpha, name
     * and stateful flag. pathMatrix starts fresh, and the Paints and PathMeasure stay null;
     * VectorState copies the Paints itself.
     */
    public PathRenderer(final PathRenderer pathRenderer) {
        this.pathMatrix = new Matrix();
        this.width = 0.0f;
        this.height = 0.0f;
        this.viewportWidth = 0.0f;
        this.viewportHeight = 0.0f;
        this.rootAlpha = 255;
        this.rootName = null;
        this.stateful = null;
        this.targetsMap = new ArrayMap();
        this.rootGroup = new VGroup(pathRenderer.rootGroup, this.targetsMap);
        this.path = new Path(pathRenderer.path);
        this.renderPath = new Path(pathRenderer.renderPath);
        this.width = pathRenderer.width;
        this.height = pathRenderer.height;
        this.viewportWidth = pathRenderer.viewportWidth;
        this.viewportHeight = pathRenderer.viewportHeight;
        this.rootAlpha = pathRenderer.rootAlpha;
        // The renderer registers itself in its own targetsMap under the root name, so a lookup by
        // that name returns the root renderer.
        if ((this.rootName = pathRenderer.rootName) != null) {
            this.targetsMap.put(pathRenderer.rootName, this);
        }
        this.stateful = pathRenderer.stateful;
    }

    /**
     * Converts the stored alpha to the 0..1 range; for example, 128 gives about 0.502.
     */
    public float getAlpha() {
        return getRootAlpha() / 255.0f;
    }

    public int getRootAlpha() {
        return this.rootAlpha;
    }

    /**
     * The value is truncated rather than rounded, so 0.5 gives 127, not 128. There is no clamping,
     * so 2.0 stores 510.
     */
    public void setAlpha(final float alpha) {
        setRootAlpha((int)(alpha * 255.0f));
    }

    public void setRootAlpha(final int alpha) {
        this.rootAlpha = alpha;
    }
}
