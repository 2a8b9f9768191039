/*
 * Holds three values of independent types, set once by the constructor and read back through one
 * getter each; the fields are final.
 */
package cz.brirono.discordsender.utils.common;

public class Triple<A, B, C> {

    private final A first;
    private final B second;
    private final C third;

    public Triple(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public A getFirst() {
        return this.first;
    }

    public B getSecond() {
        return this.second;
    }

    public C getThird() {
        return this.third;
    }
}
