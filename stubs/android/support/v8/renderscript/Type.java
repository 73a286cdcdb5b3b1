// Stand-in for the RenderScript support library (android.support.v8.renderscript), shipped with the SDK build tools and served by no registry: the dimensions of an allocation.
package android.support.v8.renderscript;

public class Type {
    final int x, y, z;

    Type(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static class Builder {
        private int x = 1, y = 1, z = 1;

        public Builder(RenderScript rs, Element element) {
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public Builder setZ(int z) {
            this.z = z;
            return this;
        }

        public Type create() {
            return new Type(x, y, z);
        }
    }
}
