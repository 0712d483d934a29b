package com.eltetia.cloud.newmian;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.DoctorAsTypeActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.DoctorDetailInfoActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.HospitalMainActivity;
import com.eltetia.cloud.ui.activity.newmian.hospital.SearchAsTypeActivity;
import com.eltetia.cloud.ui.activity.setting.RealNameStatusActivity;

import org.junit.Test;

/** Jobs 31–32: the home hospital (家医馆), as a patient and as a doctor. */
public class HospitalJobTest extends HomeCase {

    @Test
    public void aPatientLooksForADoctorByDepartmentAndNoUnverifiedDoctorIsListed() {
        HospitalMainActivity hospital = openHospital(registerAndLogin(newPhone(), PWD));
        click(hospital, R.id.tv_user);
        SearchAsTypeActivity search = next(hospital, SearchAsTypeActivity.class);
        GridView departments = search.findViewById(R.id.gv_type);
        departments.performItemClick(null, 2, 2);
        DoctorAsTypeActivity doctors = next(search, DoctorAsTypeActivity.class);
        assertEquals(2, doctors.getIntent().getIntExtra("department", -1));
        waitUntil("the department's doctors", () -> doctors.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("暂无医生数据", text(doctors, R.id.text_none));
    }

    @Test
    public void joiningAsADoctorIsHeldAtRealNameVerification() {
        HospitalMainActivity hospital = openHospital(registerAndLogin(newPhone(), PWD));
        click(hospital, R.id.tv_doctor);
        waitUntil("my doctor record looked up", () -> org.robolectric.Shadows.shadowOf(hospital).peekNextStartedActivity() != null);
        DoctorDetailInfoActivity form = next(hospital, DoctorDetailInfoActivity.class);
        waitUntil("my real-name state", () -> text(form, R.id.real_name_state).equals("未认证"));
        click(form, R.id.real_name_view);
        next(form, RealNameStatusActivity.class);
    }

    /** 首页 → 家医馆. */
    static HospitalMainActivity openHospital(MainActivity main) {
        module(main, "家医馆");
        return next(main, HospitalMainActivity.class);
    }

    @Test
    public void emptySearchesAndAnEmptyDoctorFormAreRefused() {
        HospitalMainActivity hospital = openHospital(registerAndLogin(newPhone(), PWD));
        click(hospital, R.id.tv_user);
        SearchAsTypeActivity search = next(hospital, SearchAsTypeActivity.class);
        click(search, R.id.search_btn);
        assertEquals("请输入内容", toast());

        click(hospital, R.id.tv_doctor);
        waitUntil("my doctor record looked up", () -> org.robolectric.Shadows.shadowOf(hospital).peekNextStartedActivity() != null);
        DoctorDetailInfoActivity form = next(hospital, DoctorDetailInfoActivity.class);
        click(form, R.id.tv_comfirm);
        assertEquals("请选择医生头像", toast());
    }
}
