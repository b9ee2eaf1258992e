/*
 * A token field for email addresses: typed text becomes a token through defaultObject, which
 * validates it, and each token is drawn as a chip TextView through getViewForObject.
 */
package cz.gartelix.cloud.ui.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tokenautocomplete.TokenCompleteTextView;

import org.apache.commons.validator.routines.EmailValidator;

import cz.gartelix.cloud2.R;

public class EmailAddressCompletionView extends TokenCompleteTextView
{
	private Context context;
	private EmailValidator validator;

	public EmailAddressCompletionView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		g.a.a_2.a("EmailAddressCompletionView() called with: context = [" + context + "], attrs = [" + attrs + "]");

		this.context = context;
		validator = EmailValidator.getInstance();
	}

	@Override
	protected Object defaultObject(String completionText)
	{
		return validateEmail(completionText);
	}

	@Override
	protected View getViewForObject(Object object)
	{
		// The cast holds for tokens made by defaultObject, since validateEmail returns a String.
		return getViewForEmail((String) object);
	}

	protected View getViewForEmail(String email)
	{
		g.a.a_2.a("getViewForObject() called with: emailAddress = [" + email + "]");
		LayoutInflater l = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView view = (TextView) l.inflate(R.layout.chip, (ViewGroup) getParent(), false);
		// Only the chip's text is lowercased; the token keeps the case as typed.
		view.setText(email.toLowerCase());
		return view;
	}

	protected String validateEmail(String email)
	{
		g.a.a_2.a("defaultObject() called with: completionText = [" + email + "]");

		// An address the EmailValidator rejects sets an error on the field and yields an empty
		// string as the token in place of the text.
		if(!validator.isValid(email))
		{
			setError(context.getString(R.string.invalid_email_format));
			return "";
		}

		return email;
	}
}
