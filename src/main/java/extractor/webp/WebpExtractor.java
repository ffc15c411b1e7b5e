/*
 * Recognizes WebP input and otherwise defers to a reader field created with -1, -1 and the
 * image/webp type: h, d and b pass straight through to it, while a does nothing. i reads four
 * bytes into a four-byte scratch buffer and compares them as an integer. Only on a match does it
 * read a second four-byte value for a second comparison.
 */
package extractor.webp;

import j1.l0_2;
import j1.o0_2;
import j1.r_2;
import j1.s_2;
import j1.t_2;
import j1.u_2;

import java.io.EOFException;
import java.io.InterruptedIOException;

import s0.a0_2;

import u0.c_2;
import u0.o_2;
import u0.q_2;
import u0.v_2;
import u0.y_2;

public final class WebpExtractor implements s_2 {
    private final o0_2 reader = new o0_2(-1, -1, "image/webp");
    private final a0_2 scratch = new a0_2(4);

    @Override // j1.s_2
    public void h(u_2 output) {
        this.reader.h(output);
    }

    @Override // j1.s_2
    public boolean i(t_2 input) throws EOFException, InterruptedIOException, u0.a_2.a_3, c_2.a_2, o_2.b_2, q_2,
            v_2.a_2, y_2.a_2 {
        // "RIFF" file signature
        this.scratch.P(4);
        input.p(this.scratch.e(), 0, 4);
        // A mismatch on the first value rejects the input without reading further; returning true
        // needs both values to match.
        if (this.scratch.I() != 1380533830) {
            return false;
        }
        input.g(4);
        // "WEBP" form type
        this.scratch.P(4);
        input.p(this.scratch.e(), 0, 4);
        return this.scratch.I() == 1464156752;
    }

    @Override // j1.s_2
    public int d(t_2 input, l0_2 output) throws EOFException, InterruptedIOException, u0.a_2.a_3, c_2.a_2,
            o_2.b_2, q_2, v_2.a_2, y_2.a_2 {
        return this.reader.d(input, output);
    }

    @Override // j1.s_2
    public void b(long position, long timeUs) {
        this.reader.b(position, timeUs);
    }

    @Override // j1.s_2
    public void a() {
    }

    @Override // j1.s_2
    public s_2 c() {
        return r_2.a(this);
    }
}
