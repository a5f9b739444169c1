/*
 * Spring MVC controller of the host web app. It routes each request into one of the library's
 * pieces: a native paged query through ExampleNoteRepository rendered by notes.jsp, a form loaded
 * by FormXmlLoader printed as plain text, ExampleForm checked by ValidationUtil, and a multipart
 * request handled by UploadHandler. Both JSON answers are built as ApiResult and returned as text
 * through toJson.
 */
package example.framework;

import app.web.base.BaseController;
import app.web.base.UploadHandler;
import app.web.response.ApiResult;
import com.zy.framework.core.form.FormField;
import com.zy.framework.core.form.model.Form;
import com.zy.framework.core.form.model.xml.FormXmlLoader;
import validation.ValidationUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.fileupload.FileItem;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The host's pages: a paged note list laid out by the master page, a form as text, a sign-up check,
 * and the upload that the library's UploadHandler checks.
 */
@Controller
public class ExampleController extends BaseController {
	@Autowired
	private ExampleNoteRepository notes;
	@Autowired
	private FormXmlLoader forms;
	@Autowired
	private UploadHandler uploads;

	@RequestMapping("/notes")
	public String notes(Model model) {
		model.addAttribute("page", notes.execNativeMapSQL2(getPageable(0, 2), "select title, seats from example_note order by title"));
		return "notes.jsp";
	}

	@RequestMapping(value = "/form", produces = "text/plain")
	@ResponseBody
	public String form(@RequestParam("name") String name) {
		Form form = forms.getForms().getForm(name);
		// The first line holds the form label and action URL. It is followed by one line per field
		// with its label and input, each rendered with a null argument.
		StringBuilder sb = new StringBuilder(form.getLabel()).append(" -> ").append(form.getAction().getUrl()).append('\n');
		for (FormField field : form.getFields())
			sb.append(field.getValidator().renderLabel(null)).append(' ').append(field.getValidator().renderInput(null)).append('\n');
		return sb.toString();
	}

	@RequestMapping(value = "/register", produces = "application/json")
	@ResponseBody
	public String register(ExampleForm form, @RequestParam(value = "agree", defaultValue = "no") boolean agree) {
		Map<String, String> errors = ValidationUtil.validateToMap(form);
		// agree defaults to "no", which Spring converts to false, so a missing parameter counts as
		// not agreeing and adds an error.
		if (!agree)
			errors.put("agree", "must agree");
		// Each error is added as a param from field name to message; with no errors the result
		// succeeds with "registered " followed by the name.
		ApiResult result = errors.isEmpty() ? ApiResult.successWith("registered " + form.getName()) : ApiResult.failure("invalid");
		for (Map.Entry<String, String> e : errors.entrySet())
			result.addParam(e.getKey(), e.getValue());
		return result.toJson();
	}

	@RequestMapping(value = "/upload", produces = "application/json")
	@ResponseBody
	public String upload(@RequestParam("token") String token) {
		// request is not declared here and comes from BaseController. The callback maps each file
		// name to its size, so a 5-byte file becomes "5 bytes".
		return uploads.handleUpload(request, token, new UploadHandler.UploadCallback() {
			public ApiResult handleFiles(Map<String, List<FileItem>> itemMap) {
				ApiResult result = ApiResult.successWith("received");
				for (List<FileItem> items : itemMap.values())
					for (FileItem item : items)
						result.putParam(item.getName(), item.getSize() + " bytes");
				return result;
			}
		}).toJson();
	}
}
