package crop

import android.net.Uri
import com.canhub.cropper.CropImageOptions

/** An image to crop, how to crop it, and where the request came from ("Scan_Camera" or "Select_Photo"). */
class CropRequest(val uri: Uri, val options: CropImageOptions, val fromCome: String)
