// Stand-in for the RenderScript support library (android.support.v8.renderscript), shipped with the SDK build tools and served by no registry: the 3D lookup, done in Java.
package android.support.v8.renderscript;

public class ScriptIntrinsic3DLUT {
    private Allocation lut;

    public static ScriptIntrinsic3DLUT create(RenderScript rs, Element element) {
        return new ScriptIntrinsic3DLUT();
    }

    public void setLUT(Allocation lut) {
        this.lut = lut;
    }

    /**
     * r, g and b of each input cell are the x, y and z of the table, scaled from 0..255 to
     * 0..size-1; the 8 nearest table cells are blended by distance. Alpha is kept.
     */
    public void forEach(Allocation in, Allocation out) {
        Type t = lut.type;
        for (int i = 0; i < in.cells.length; i++) {
            int c = in.cells[i];
            float fx = (c & 0xFF) * (t.x - 1) / 255f;
            float fy = ((c >> 8) & 0xFF) * (t.y - 1) / 255f;
            float fz = ((c >> 16) & 0xFF) * (t.z - 1) / 255f;
            int[] xs = {(int) fx, Math.min((int) fx + 1, t.x - 1)};
            int[] ys = {(int) fy, Math.min((int) fy + 1, t.y - 1)};
            int[] zs = {(int) fz, Math.min((int) fz + 1, t.z - 1)};
            float[] wx = {1 - (fx - xs[0]), fx - xs[0]};
            float[] wy = {1 - (fy - ys[0]), fy - ys[0]};
            float[] wz = {1 - (fz - zs[0]), fz - zs[0]};
            int result = c & 0xFF000000;
            for (int shift = 0; shift < 24; shift += 8) {
                float v = 0;
                for (int corner = 0; corner < 8; corner++) {
                    int cx = corner & 1, cy = (corner >> 1) & 1, cz = corner >> 2;
                    int cell = lut.cells[(zs[cz] * t.y + ys[cy]) * t.x + xs[cx]];
                    v += wx[cx] * wy[cy] * wz[cz] * ((cell >> shift) & 0xFF);
                }
                result |= Math.min(255, Math.round(v)) << shift;
            }
            out.cells[i] = result;
        }
    }

    public void destroy() {
    }
}
