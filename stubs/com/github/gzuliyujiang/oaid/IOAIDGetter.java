// Stand-in for OAID's IOAIDGetter: receives the advertising ID, or the reason there is none.
package com.github.gzuliyujiang.oaid;

public interface IOAIDGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
