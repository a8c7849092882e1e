package signin;

import com.valsaro.homeisq.R;

/**
 * Sign-in for a returning user: the default sign-in under a welcome-back title.
 */
public class SignInReturnFragment extends SignInDefaultFragment {

    @Override
    protected int getTitleId() {
        return R.string.signIn_returnTitle;
    }
}
